package concurrency;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A callback that ignores the reply: for requests that are sent and not awaited (logout). */
public final class Lock<T> implements Callback<T> {
    public final int kind;

    public Lock(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {}

    @Override
    public void onFailure(Call<T> call, Throwable t) {}
}
