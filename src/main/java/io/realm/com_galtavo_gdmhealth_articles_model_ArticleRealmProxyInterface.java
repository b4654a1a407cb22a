/*
 * Declares a getter and setter pair, named realmGet$ and realmSet$ plus the field, for each stored
 * field of the Article model. Every field is a String except links, which holds a RealmList of
 * Link objects.
 */
package io.realm;

import com.galtavo.gdmhealth.articles.model.Link;

public interface com_galtavo_gdmhealth_articles_model_ArticleRealmProxyInterface {

    public String realmGet$uuid();
    public void realmSet$uuid(String value);

    public String realmGet$modified();
    public void realmSet$modified(String value);

    public String realmGet$created();
    public void realmSet$created(String value);

    public String realmGet$title();
    public void realmSet$title(String value);

    public String realmGet$intro();
    public void realmSet$intro(String value);

    public String realmGet$body();
    public void realmSet$body(String value);

    public String realmGet$imagePath();
    public void realmSet$imagePath(String value);

    /**
     * Like created and modified, deleted is typed String here, so any conversion to a flag or time
     * is left to the code using it.
     */
    public String realmGet$deleted();
    public void realmSet$deleted(String value);

    public String realmGet$videoUrl();
    public void realmSet$videoUrl(String value);

    public String realmGet$language();
    public void realmSet$language(String value);

    /**
     * links is a RealmList rather than a plain List, tying each Article to its Link entries.
     */
    public RealmList<Link> realmGet$links();
    public void realmSet$links(RealmList<Link> value);
}
