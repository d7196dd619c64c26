package com.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Logo entry of a paid logo list: the link of its image and of its doc and psd files.
 */
public class LogoModelOuter implements Serializable {
    @SerializedName("pic")
    private String pic;
    @SerializedName("doc")
    private String doc;
    @SerializedName("psd")
    private String psd;

    public LogoModelOuter() {}

    public String getPic() {
        return pic;
    }

    public String getDoc() {
        return doc;
    }

    public String getPsd() {
        return psd;
    }
}
