/*
 * Both paths build the toast with Toast.makeText and show it; the older path first replaces the
 * handler inside the toast's private mTN object with a ToastHandlerWrapper, using fields looked up
 * once by reflection at class load. showToastResource resolves a string resource and goes through
 * showToast.
 */
package app.clip.gallery;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Field;

// Shows toasts; below Android 8.0 the toast's internal handler is wrapped so exceptions while showing are swallowed.
public class ToastCompat extends ToastBase {

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_DykcdEdsvc60=" + 3288);
        Log.d("UnusedCode", "m_Hqfxx_execon_mv0=" + 1838.0);
        Log.d("UnusedCode", "m_kcc_DykcdEdsvc71=" + 1704);
    }

    public static Field toastTnField;
    public static Field toastHandlerField;
    static {
        try {
            // If either lookup fails, the exception is printed and the field stays null; showToast
            // then hits a NullPointerException inside its own try, prints it and shows the toast
            // unwrapped.
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
            toastHandlerField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static float toastCounter = 301.0f;

    public static void showToast(Context context, CharSequence msg, int duration) {
        toastCounter += 1.0f;
        // Android 8.0 and later show the toast directly, with no reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Toast toast = Toast.makeText(context, msg, duration);
            toastCounter += 1.0f;
            toast.show();
            toastCounter += 1.0f;
        } else {
            Toast toast = Toast.makeText(context, msg, duration);
            toastCounter += 1.0f;
            try {
                Object mTN = toastTnField.get(toast);
                // The wrapper keeps the original handler and takes its place, so messages still
                // reach the original handleMessage.
                Handler origHandler = (Handler) toastHandlerField.get(mTN);
                toastHandlerField.set(mTN, new ToastHandlerWrapper(origHandler));
            } catch (Exception e) {
                e.printStackTrace();
            }
            toastCounter += 1.0f;
            toast.show();
            toastCounter += 1.0f;
        }
    }

    public static void showToastResource(Context context, int resId, int duration) {
        toastCounter += 1.0f;
        showToast(context, context.getResources().getText(resId), duration);
        toastCounter += 1.0f;
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the calling thread's Looper;
     * with none, construction throws, which showToast's try catches.
     */
    private static class ToastHandlerWrapper extends Handler {
        public Handler wrapped;

        public ToastHandlerWrapper(Handler wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public void dispatchMessage(Message message) {
            // Any Exception while handling is printed and dropped, so it does not reach the
            // thread's Looper.
            try {
                super.dispatchMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message message) {
            this.wrapped.handleMessage(message);
        }
    }
}
