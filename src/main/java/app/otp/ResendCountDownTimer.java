/*
 * A CountDownTimer that passes each tick's remaining whole seconds, and zero when it finishes, to
 * OtpFragment.updateTimerText. That call redraws the resend label and toggles whether it can be
 * clicked.
 */
package app.otp;

import android.os.CountDownTimer;
import android.util.Log;

import java.util.concurrent.TimeUnit;

public final class ResendCountDownTimer extends CountDownTimer {

    public final OtpFragment fragment;

    public  ResendCountDownTimer(OtpFragment fragment, long totalDuration, long tickInterval) {
        super(totalDuration, tickInterval);
        this.fragment = fragment;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // toSeconds truncates. For example, 29,400 ms gives 29, and anything under 1,000 ms gives
        // 0, which updateTimerText treats as finished.
        Log.d("", "resendOTPCounter tick " + unit.toSeconds(millisUntilFinished));
        OtpFragment.updateTimerText(fragment, unit.toSeconds(millisUntilFinished));
    }

    @Override
    public final void onFinish() {
        Log.d("", "resendOTPCounter finish");
        OtpFragment.updateTimerText(fragment, 0);
    }

}
