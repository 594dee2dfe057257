package app.otp;

import app.base.BaseFragment;
import app.login.ConfigUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import j5.g_2;
import j5.k_2;

/**
 * Base for OtpFragment that sets up the component, context wrapping and one-time injection.
 */
public abstract class HiltOtpFragment extends BaseFragment implements l5.b_2 {

    public k_2 componentContext;
    public boolean contextInjected;
    public volatile g_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injectedFlag = false;

    @Override
    public final Object b() {
        // Double-checked locking: componentManager is volatile, so a thread that skips the lock
        // still sees a fully built instance, and the lock keeps it to a single instance.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new g_2(this);
                }
            }
        }
        return componentManager.b();
    }

    @Override
    public final Context getContext() {
        // Before attach, with nothing injected yet, return null rather than wrap a null base
        // context.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        injectContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return M3.b_2.U(this, super.getDefaultViewModelProviderFactory());
    }

    public final void injectContext() {
        // The wrapper is built once; later calls reuse it.
        if (componentContext == null) {
            componentContext = new k_2(super.getContext(), this);
            contextInjected = ConfigUtil.retainsContext(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectContext();
        // injectedFlag makes the injection step run only once across both onAttach overloads.
        if (!injectedFlag) {
            injectedFlag = true;
            // The injector has no members to set; only the component and fragment types are checked.
            OtpFragment_GeneratedInjector injector = (OtpFragment_GeneratedInjector) b();
            OtpFragment fragment = (OtpFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new k_2(inflater, this));
    }
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        k_2 contextWrapper = componentContext;
        // Fails when a wrapper already exists and g_2.c of it is not this activity.
        com.bumptech.glide.f_2.e(
                contextWrapper == null || g_2.c(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectContext();
        if (!injectedFlag) {
            injectedFlag = true;
            OtpFragment_GeneratedInjector injector = (OtpFragment_GeneratedInjector) b();
            OtpFragment fragment = (OtpFragment) this;
            injector.getClass();
        }
    }
}
