/*
 * Holds one folder entry that Gson fills from the JSON keys "name" and "fileJson"; the empty
 * constructor lets an instance be created first and filled through the setters, and Serializable
 * lets it be passed as a serialized object.
 */
package com.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InnerFolderModel implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("fileJson")
    private String fileJson;

    public InnerFolderModel() {}

    public InnerFolderModel(String name, String fileJson) {
        this.name = name;
        this.fileJson = fileJson;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileJson() {
        return fileJson;
    }

    public void setFileJson(String fileJson) {
        this.fileJson = fileJson;
    }
}
