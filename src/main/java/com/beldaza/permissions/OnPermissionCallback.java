package com.beldaza.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * @param granted 已授予的权限
     * @param all     是否全部授予
     */
    void onGranted(List<String> granted, boolean all);

    /**
     * @param denied 被拒绝的权限
     * @param never  是否有权限被永久拒绝（不能再次申请）
     */
    void onDenied(List<String> denied, boolean never);
}
