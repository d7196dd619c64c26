/*
 * Callback contract between the editor's dialogs and tool fragments and the component that owns
 * the poster canvas. In the dialogs, onTextAdded, onTextEdited and onBackgroundChanged are called,
 * and ImageDialog's setter accepts an Editor as this type. The methods cover inserting items,
 * rotation and size, nudging and centring stickers, text styling, fragment navigation, saving and
 * cropping.
 */
package com.ellario.postermaker;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.io.File;

public interface EditorItemListener {
    void onSave(boolean removeBackground, boolean crop);

    void onImageAdded(Bitmap image);

    void onStickerAdded(Bitmap sticker);

    void onTextureAdded(Bitmap texture);

    /**
     * BackgroundSelectorDialog always passes 0 as categoryId.
     */
    void onBackgroundChanged(Bitmap bitmap, int categoryId);

    void onTextEdited(String new_text);

    void onTextAdded(String text);

    void onXRotate(int angle);

    void onYRotate(int angle);

    void onZRotate(int angle);

    void onItemSizeChanged(int progress);

    void onFragmentClosed(EditorFragment fragment);

    void changeFragment(EditorFragment fragment);

    void onEditButtonClicked();


    void onTextSpacingChange(float progress);

    void onTextOpacityChange(float progress);

    /**
     * True while the move button is held down, false once it is released.
     */
    void onStickerMoveUp(boolean pressed);

    void onStickerMoveDown(boolean pressed);

    void onStickerMoveRight(boolean pressed);

    void onStickerMoveLeft(boolean pressed);

    void onStickerCenterHorizontal();

    void onStickerCenterVertical();

    void onTextColorChanged(int newColor, String type);

    void onTextStyleChanged(int style);

    void onTextFontChanged(Typeface textFont);

    void onTextArcChange(int progress);

    void onTextShadowRadiusChanged(int progress);

    /**
     * Receives the shadow offset as separate x and y values.
     */
    void onTextShadowAngleChanged(int x,int y);

    void onTextShadowColorChanged(int currentShadowColor);


    void onImageCropRequested(File file);
}
