package com.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Logo entry of a free logo list: the link of its image.
 */
public class LogoModel implements Serializable {
    @SerializedName("pic")
    private String pic;

    public LogoModel() {}

    public String getPic() {
        return pic;
    }
}
