/*
 * Holds one outer folder entry that Gson reads from the JSON keys name, icon, logofreeJson and
 * logopaidJson into plain strings, with a getter and setter for each; Serializable lets an
 * instance be passed as a serialized object.
 */
package com.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OuterFolderModel implements Serializable {
    /**
     * Gson leaves a field null when its key is absent from the JSON, so any getter here may return
     * null after parsing.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("logofreeJson")
    private String logofreeJson;
    @SerializedName("logopaidJson")
    private String logopaidJson;

    public OuterFolderModel() {}

    public OuterFolderModel(String name, String icon, String logofreeJson, String logopaidJson) {
        this.name = name;
        this.icon = icon;
        this.logofreeJson = logofreeJson;
        this.logopaidJson = logopaidJson;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLogofreeJson() {
        return logofreeJson;
    }

    public void setLogofreeJson(String logofreeJson) {
        this.logofreeJson = logofreeJson;
    }

    public String getLogopaidJson() {
        return logopaidJson;
    }

    public void setLogopaidJson(String logopaidJson) {
        this.logopaidJson = logopaidJson;
    }
}
