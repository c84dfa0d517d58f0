/*
 * Gson-mapped, serializable record of one promoted app: eight string fields for its link, icon and
 * cover addresses, name, description, package, type and button text, each readable and writable
 * directly or through getters and setters.
 */
package com.drarerix.candy.selfie.ads.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ads implements Serializable {

    @SerializedName("link")
    public String link;
    /**
     * Each SerializedName gives the JSON key Gson reads and writes; the keys icon and cover fill
     * the differently named iconLink and coverLink fields.
     */
    @SerializedName("icon")
    public String iconLink;
    @SerializedName("cover")
    public String coverLink;
    @SerializedName("description")
    public String description;
    @SerializedName("appName")
    public String appName;
    /**
     * Java reserves the word package, so the JSON key of that name is mapped to packageName.
     */
    @SerializedName("package")
    public String packageName;
    @SerializedName("type")
    public String type;
    @SerializedName("actionText")
    public String actionText;

    /**
     * The parameter order differs from the field order: icon, cover, app name, description,
     * package, link, action text, then type, so callers must pass arguments in this sequence.
     */
    public Ads(String iconLink, String coverLink, String appName,String description, String packageName, String link, String actionText, String type) {
        this.iconLink = iconLink;
        this.coverLink = coverLink;
        this.appName = appName;
        this.description = description;
        this.packageName = packageName;
        this.link = link;
        this.actionText = actionText;
        this.type = type;
    }

    public String getActionText() {
        return actionText;
    }

    public String getAppName() {
        return appName;
    }

    public String getCoverLink() {
        return coverLink;
    }

    public String getDescription() {
        return description;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getLink() {
        return link;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getType() {
        return type;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCoverLink(String coverLink) {
        this.coverLink = coverLink;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
