package app.auth3;

import com.huawei.hmf.tasks.OnSuccessListener;

/** Результат успешного отзыва разрешения ничего не делает. */
public final class AuthSuccessListener implements OnSuccessListener<Void> {
    @Override
    public void onSuccess(Void aVoid) {

    }
}
