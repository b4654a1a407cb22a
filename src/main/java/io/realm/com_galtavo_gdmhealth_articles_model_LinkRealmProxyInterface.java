/*
 * Declares a realmGet$ and realmSet$ pair of String accessors for each stored field of the Link
 * model, which Article holds through its links list.
 */
package io.realm;

public interface com_galtavo_gdmhealth_articles_model_LinkRealmProxyInterface {

    public String realmGet$title();
    public void realmSet$title(String value);

    public String realmGet$url();
    public void realmSet$url(String value);

    public String realmGet$intro();
    public void realmSet$intro(String value);

    public String realmGet$image();
    public void realmSet$image(String value);

    public String realmGet$uuid();
    public void realmSet$uuid(String value);

    /**
     * created and modified are plain strings here, so their format is set by whoever writes them.
     */
    public String realmGet$created();
    public void realmSet$created(String value);

    public String realmGet$modified();
    public void realmSet$modified(String value);
}
