/*
 * Base class for the editor's tool fragments, holding shared request codes and bundle keys. It has
 * two restore hooks that throw UnsupportedOperationException unless a subclass overrides them, so
 * only fragments that handle 3D transforms or text shadows should be asked to restore those.
 */
package com.ellario.postermaker;

import android.support.v4.app.Fragment;

public abstract class EditorFragment extends Fragment {
    /**
     * Distinct request codes let a returning pick result be told apart as a sticker or a
     * background.
     */
    public static final int PICK_AS_STICKER = 1991;
    public static final int PICK_AS_BACKGROUND = 1992;


    public static final String Z_ROTATION = "Z ROTATION";
    public static final String X_ROTATION = "X ROTATION";
    public static final String Y_ROTATION = "Y ROTATION";

    public static final String SIZE_VALUE = "SIZE VALUE";

    public void restore3dParamters(int prevX, int prevY, int prevZ, float prevSize) {
        throw new UnsupportedOperationException("restore3dParameters Not Implemented in TransformationFragmnet");
    }

    public void restoreTextShadowParameters(float prevDx, float prevDy, float prevRadius, int prevColor) {
        throw new UnsupportedOperationException("Text Parameters Not Supported for images");
    }

    abstract public void setEditorItemListener(EditorItemListener listener);
}
