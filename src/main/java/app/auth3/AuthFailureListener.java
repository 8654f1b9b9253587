package app.auth3;

import com.huawei.hmf.tasks.OnFailureListener;

/** Сбой отзыва разрешения ничего не делает. */
public final class AuthFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {

    }
}
