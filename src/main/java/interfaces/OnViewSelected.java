/*
 * Callback carrying a new horizontal and vertical scale as whole numbers.
 */
package interfaces;

public interface OnViewSelected {
    void onViewScaled(int scaleX, int scaleY);
}
