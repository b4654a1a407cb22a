/*
 * getApi supplies the REST client, and reset asks for it to be rebuilt.
 */
package com.galtavo.gdmhealth.common.data.api;

public interface IProductService {
    ProductApi getApi();
    void reset();
}
