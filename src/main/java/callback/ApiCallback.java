/*
 * Retrofit calls onResponse for any HTTP answer, error codes included, and calls onFailure only
 * when the request could not complete or the answer could not be converted; both methods only log
 * at debug level.
 */
package callback;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A callback for calls whose answer the app does not use: it only logs the outcome.
 */
public final class ApiCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Log.d("ApiCallback", "Response code " + response.code());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.d("ApiCallback", "Request failed", t);
    }
}
