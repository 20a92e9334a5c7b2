package az.mxl.lib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import az.mxl.lib.R;
import az.mxl.lib.base.FWAppController;

/**
 * View helpers of the az lib; the toasts use the application's context.
 */
public class ViewUtils4AZ {

    /**
     * Only the toast from showTextToast is kept; toasts from showShortToast are not tracked.
     */
    private static Toast textToast;

    /**
     * Shows msg in place of the toast this method showed last, so quick calls do not queue up.
     */
    public static void showTextToast(String msg) {
        if (textToast != null) {
            textToast.cancel();
        }
        // The application context keeps the toast from holding on to the activity that asked for
        // it.
        textToast = Toast.makeText(FWAppController.getInstance().getApplicationContext(), msg,
                Toast.LENGTH_SHORT);
        textToast.show();
    }

    /**
     * Each call adds its own toast, so repeated calls queue up; use showTextToast where they
     * should replace each other.
     */
    public static void showShortToast(String msg) {
        Toast.makeText(FWAppController.getInstance().getApplicationContext(), msg,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * A dialog builder with msg as its message; callers add title and buttons.
     */
    public static AlertDialog.Builder getDialogBuilder(Activity activity, String msg) {
        return new AlertDialog.Builder(activity).setMessage(msg);
    }

    /**
     * 得到自定义的progressDialog
     * The loading dialog: a spinner with msg in the TextView tipTextView. Not yet shown.
     */
    public static Dialog createLoadingDialog2(Context context, String msg) {
        // Inflated without a parent; the Dialog gives the layout its window.
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);
        tipTextView.setText(msg);

        // Holo dialog theme without a title bar; its window background is replaced below.
        Dialog loadingDialog = new Dialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        loadingDialog.setContentView(view);
        // The layout draws its own background.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back closes it, a touch outside does not.
        loadingDialog.setCanceledOnTouchOutside(false);
        return loadingDialog;
    }
}
