/*
 * Wraps one value in a SoftReference, so the garbage collector may clear it under memory pressure.
 * The static block writes fixed debug log lines once, when the class is initialized.
 */
package app.feedback;

import android.util.Log;

import java.lang.ref.SoftReference;

public class SoftReferenceHolder<T> extends BaseHolder {
    public SoftReference<T> cachedRef;

    public SoftReferenceHolder(T value) {
        this.cachedRef = new SoftReference<>(value);
    }

    static {
        Log.d("UnusedCode", (new StringBuilder()).append("m_Hqfxx_execon_mvkcc_LkcoCypdYltomd60=").append("m_Hqfxx_execon_mvkcc_LkcoCypdYltomd60").toString());
        Log.d("UnusedCode", (new StringBuilder()).append("m_Hqfxx_execon_mvkc0=").append("m_Hqfxx_execon_mvkc0").toString());
        Log.d("UnusedCode", (new StringBuilder()).append("m_c_LkcoCypdYltomd71=").append(1928.0D).toString());
    }
}
