/*
 * Callbacks a sticker raises when it is pressed or removed.
 */
package com.syrifen.stickerview.util;

public interface StickerOperationListener {
    void onStickerSelected(Sticker sticker);

    void onStickerClosed(Sticker sticker);
}
