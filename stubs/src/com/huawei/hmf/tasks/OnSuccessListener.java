// Stand-in for Huawei Mobile Services (com.huawei.hms:hwid / base), which no registry here serves.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
