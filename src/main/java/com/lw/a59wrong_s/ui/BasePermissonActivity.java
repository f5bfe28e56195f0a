/*
 * Runtime permission helper built into the activity hierarchy. checkPermissions checks each
 * permission; if all are granted it calls back at once. Otherwise it stores a
 * CheckpPermissionsInfo under a small request code and asks the platform only for the missing
 * permissions. onRequestPermissionsResult looks the info up by that code, merges the new results
 * with the earlier ones in the caller's order and reports the combined outcome. getPermissionDes
 * turns denied results into readable descriptions for messages.
 */
package com.lw.a59wrong_s.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.lw.a59wrong_s.activityAnim.BaseCustomAnimActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Desction:支持运行时权限的Activity
 */
public class BasePermissonActivity extends BaseCustomAnimActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    //请求码计数
    private static int requestCode = 1000;

    //检查权限的缓存
    private HashMap<Integer, CheckpPermissionsInfo> cachedCheckPermissionsMap = new HashMap<Integer, BasePermissonActivity.CheckpPermissionsInfo>();



    /**
     * 获取权限描述
     *
     * @param permissions
     * @param grantResults
     * @return
     */
    public static String getPermissionDes(String[] permissions, int[] grantResults) {

        // Descriptions exist only for these seven permissions; any other denied permission is
        // shown as "未知".
        HashMap<String, String> permissionAndDesc = new HashMap<String, String>();
        permissionAndDesc.put("android.permission.WRITE_EXTERNAL_STORAGE", "SD卡存储写入");
        permissionAndDesc.put("android.permission.READ_EXTERNAL_STORAGE", "SD卡存储读取");
        permissionAndDesc.put("android.permission.READ_SMS", "读取短信");
        permissionAndDesc.put("android.permission.SEND_SMS", "发送短信");
        permissionAndDesc.put("android.permission.READ_CONTACTS", "读取联系人");
        permissionAndDesc.put("android.permission.WRITE_CONTACTS", "写入联系人");
        permissionAndDesc.put("android.permission.CAMERA", "相机拍照");

        StringBuilder stringBuilder = new StringBuilder();
        // permissions and grantResults are read by the same index, so both arrays must have equal
        // length. For example, CAMERA and READ_SMS both denied give "相机拍照\n读取短信", and no denials
        // give an empty string.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                String desc = permissionAndDesc.get(permissions[i]);
                if (TextUtils.isEmpty(desc)) {
                    desc = "未知";
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("\n" + desc);
                } else {
                    stringBuilder.append(desc);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 检查Activity权限
     *
     * @param normalActivty
     * @param permissions
     * @param onGetRequestPermissionsResult
     */
    public static void checkPermissions(Context normalActivty, String[] permissions, OnGetRequestPermissionsResult onGetRequestPermissionsResult) {
        BasePermissonActivity activty = null;
        // Only a BasePermissonActivity holds the cache that onRequestPermissionsResult reads, so
        // any other context goes to the final else branch.
        if (normalActivty != null && normalActivty instanceof BasePermissonActivity) {
            activty = (BasePermissonActivity) normalActivty;
        }

        if (permissions != null && activty != null) {

            //返回值Key
            LinkedHashMap<String, Integer> permissionsAndResult = new LinkedHashMap<String, Integer>();
            int[] grantResult = new int[permissions.length];
            //寻求授权的权限列表
            ArrayList<String> needsGrantedPermissions = new ArrayList<String>();
            ArrayList<String> hasGrantedPermissions = new ArrayList<String>();
            //不能授权过的权限
            ArrayList<String> userDefaultDenied = new ArrayList<String>();

            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so
                // each permission lands in exactly one of the two lists.
                int result = ActivityCompat.checkSelfPermission(activty, permission);
                grantResult[i] = result;
                if (result == PackageManager.PERMISSION_DENIED) {//还没授权
                    // A true rationale flag means the user denied this permission before without
                    // blocking further prompts, so it is recorded in userDefaultDenied and also
                    // requested again.
                    boolean shouldShowRequestPermisssion = ActivityCompat.shouldShowRequestPermissionRationale(activty, permission);
                    if (shouldShowRequestPermisssion) {//用户之前拒绝过
                        userDefaultDenied.add(permission);
                    }
                    needsGrantedPermissions.add(permission);
                }
                if (result == PackageManager.PERMISSION_GRANTED) {
                    hasGrantedPermissions.add(permission);
                }
                // LinkedHashMap keeps the caller's order, so results built from it later line up
                // with the permissions array.
                permissionsAndResult.put(permission, result);
            }

            if (needsGrantedPermissions.isEmpty()) {//都已经授权了~
                if (onGetRequestPermissionsResult != null) {
                    // Nothing was denied here, so allGranted is true, grantResult holds only zeros
                    // and userDefaultDenied is empty.
                    onGetRequestPermissionsResult.onGetRequestPermissionsResult(hasGrantedPermissions.size() == permissions.length, permissions, grantResult, userDefaultDenied);
                }
            } else {

                // The static counter starts at 1000 and is shared by all activities, so the first
                // call gets 1001 % 64 = 41. Codes cycle through 1 to 63, with 0 mapped to 1, so a
                // request made 64 calls later reuses the same key in cachedCheckPermissionsMap.
                int requestCode = (int) (getCode() % Math.pow(2, 6));//RequestCode 1-63
                if (requestCode == 0) {
                    requestCode = 1;
                }
                String[] permissionsNeedsArray = needsGrantedPermissions.toArray(new String[needsGrantedPermissions.size()]);

                // Inner-class instance bound to the target activity; its cache entry is removed
                // when the result for its code arrives.
                CheckpPermissionsInfo info = activty.new CheckpPermissionsInfo();
                info.activty = activty;
                info.permissions = permissions;
                info.onGetRequestPermissionsResult = onGetRequestPermissionsResult;
                info.permissionsAndResult = permissionsAndResult;
                info.needsGrantedPermissions = needsGrantedPermissions;
                info.userDefaultDenied = userDefaultDenied;

                //Activty申请权限
                activty.cachedCheckPermissionsMap.put(requestCode, info);
                ActivityCompat.requestPermissions(activty, permissionsNeedsArray, requestCode);
            }
        } else if (onGetRequestPermissionsResult != null) {
            // Without a usable activity no dialog is shown. The callback reports allGranted true
            // only for a null or empty array, with an empty result array and a null denied list.
            onGetRequestPermissionsResult.onGetRequestPermissionsResult(permissions == null || permissions.length == 0, permissions, new int[0], null);
        }
    }


    /**
     * Increments the class-wide counter before returning it, so successive calls give 1001, 1002
     * and so on.
     */
    private static int getCode() {
        requestCode++;
        return requestCode;
    }

    /**
     * 权限获取回调
     */
    public interface OnGetRequestPermissionsResult {
        /**
         * @param allGranted          是否所有的权限都通过
         * @param requestPermissions
         * @param requestResults
         * @param userDefaultDenied   用户配置了屏蔽权限
         */
        void onGetRequestPermissionsResult(boolean allGranted, @NonNull String[] requestPermissions, @NonNull int[] requestResults, ArrayList<String> userDefaultDenied);
    }

    /**
     * 权限请求信息类
     */
    public class CheckpPermissionsInfo {
        //寻求授权的权限列表
        ArrayList<String> needsGrantedPermissions;
        //不能授权过的权限
        ArrayList<String> userDefaultDenied;
        //返回值Key
        LinkedHashMap<String, Integer> permissionsAndResult;
        BasePermissonActivity activty;
        OnGetRequestPermissionsResult onGetRequestPermissionsResult;
        String[] permissions;

        public CheckpPermissionsInfo() {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Removed before use, so each code is handled once; a code not stored by checkPermissions
        // yields null and no callback.
        CheckpPermissionsInfo info = cachedCheckPermissionsMap.get(requestCode);
        cachedCheckPermissionsMap.remove(requestCode);

        if (info != null) {
            boolean userDenied = false;//有用户拒绝的
            // Earlier rationale entries are discarded, so the list ends up holding only what was
            // denied in this round.
            info.userDefaultDenied.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (PackageManager.PERMISSION_DENIED == grantResults[i]) {
                    userDenied = true;
                    //影响用户的默认拒绝列表
                    info.userDefaultDenied.add(permissions[i]);
                }
                // Overwrites the pre-check value of each re-requested permission and leaves the
                // already granted ones unchanged.
                info.permissionsAndResult.put(permissions[i],grantResults[i]);
            }

            //构建本次的回调权限结果
            int[] results = new int[info.permissionsAndResult.size()];
            int i=0;
            for(String key:info.permissionsAndResult.keySet()){
                results[i] = info.permissionsAndResult.get(key);
                if (results[i] == PackageManager.PERMISSION_DENIED) {
                    userDenied = true;
                }
                i++;
            }


            // Any denied result reports allGranted as false, with the full original
            // permission list.
            if (userDenied) {//直接回调，不需要考虑结果了
                if (info.onGetRequestPermissionsResult != null) {
                    info.onGetRequestPermissionsResult.onGetRequestPermissionsResult(false, info.permissions, results, info.userDefaultDenied);
                }
            } else {

                if (info.userDefaultDenied.isEmpty()) {//没有用户拒绝的
                    if (info.onGetRequestPermissionsResult != null) {
                        info.onGetRequestPermissionsResult.onGetRequestPermissionsResult(true, info.permissions, results, info.userDefaultDenied);
                    }
                } else {//有用户主动拒绝的
                    if (info.onGetRequestPermissionsResult != null) {
                        info.onGetRequestPermissionsResult.onGetRequestPermissionsResult(false, permissions, results, info.userDefaultDenied);
                    }
                }
            }
        }

    }


}
