/*
 * Base view with overridable hooks for hit-testing, dragging, a matrix, selection and shape state;
 * the defaults here report no hit, no drag and no data, and ignore the matrix and selection. A
 * touch-up listener can be registered, and showDeleteDialog asks for confirmation before detaching
 * a view from its parent and calling onDeleted.
 */
package app.eraser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import app.graphics.state.ParcelableMatrix;
import app.graphics.state.ShapeState;

import sweet.candy.emoji.background.photo.editor.R;

public class DecorateView extends View {

    /**
     * Callback that receives a ShapeState when a touch ends; this class only stores it.
     */
    public static interface TouchUpListener {
        public void onTouchUp(ShapeState shapeState);
    }

    /**
     * Null until setOnDecorateViewTouchUp is called, so any caller must check it before invoking
     * it.
     */
    public TouchUpListener mTouchUpListener;

    public DecorateView(Context context) {
        super(context);
    }

    public void setOnDecorateViewTouchUp(TouchUpListener listener) {
        mTouchUpListener = listener;
    }

    /**
     * Default hit-test reports a miss for every point, so a view that does not override it never
     * claims a touch.
     */
    public boolean isHit(float x, float y) {return false;}

    public boolean canDrag() {return false;}

    public void setMatrix(ParcelableMatrix matrix) {

    }

    /**
     * Default threshold is the fixed value -2 whatever point is passed in.
     */
    public float getDistanceThreshold(float x, float y) {
        return -2;
    }

    public ShapeState getData() {
        return null;
    }

    public void setDecorateViewSelected(boolean selected) {

    }

    public void onDeleted() {

    }

    /**
     * Cancelable confirmation dialog; the negative button only dismisses, and the positive one
     * acts on the given view rather than necessarily on this one.
     */
    public void showDeleteDialog(final Context context, final View view) {
        AlertDialog.Builder	builder	=	new	AlertDialog.Builder(context);
        builder.setMessage(R.string.delete_image_message)	.setCancelable(true)
                .setPositiveButton(context.getString(R.string.positive_dialog_button),	new
                        DialogInterface.OnClickListener()	{
                            public	void	onClick(DialogInterface dialog,	int	id)	{
                                ViewGroup parent = (ViewGroup) view.getParent();
                                // A view that is already detached is left alone, and onDeleted is
                                // then not called, so the deletion hook cannot run twice for one
                                // removal.
                                if (parent != null) {
                                    parent.removeView(view);
                                    onDeleted();
                                }
                            }
                        })				.setNegativeButton(context.getString(R.string.negative_dialog_button),	new
                        DialogInterface.OnClickListener()	{
                            public	void	onClick(DialogInterface dialog,	int	id)	{}
                        });
        AlertDialog	alert	=	builder.create();
        alert.show();
    }
}
