/*
 * Builds the home and approval menu lists from the current user's permission tree, held by
 * OauthHelper. Each child permission becomes a MenuBean with its name, remark, web path and code.
 * It also gets an icon and a background chosen by code from fixed switch tables, the activity to
 * open, and two flags taken from the two static code arrays. getAllMenus walks the top-level
 * groups and fills each one through getMenus, skipping the audit group, which getApproveMenus
 * builds with its own icons. getDisableApproveMenus and hasMenuByCode compare lists by permission
 * code.
 */
package com.obdaria.qualitysafety.common.utils;

import androidx.annotation.NonNull;

import com.obdaria.modulebase.bean.homepage.MenuBean;
import com.obdaria.modulebase.bean.permission.PermissionBean;
import com.obdaria.modulebase.db.helper.OauthHelper;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.scan_qrcode.ScanQRCodeActivity;
import com.obdaria.qualitysafety.activity.webivew.H5SimpleActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every method is static. The two code arrays are shared by all callers and are sorted in place by
 * each lookup.
 */
public class MenuUtil {

    // 必须有工程的权限
    private static String[] certificationArr = new String[]{
            "project_binding",
            "sampling_registration",
            "sampling_submission",
            "sampling_management",
            "present_sign_in",
            "witness_video",
            "sample_witness",
            "delivery_plan"
    };

    // 是否需要项目
    private static String[] projectArr = new String[]{
            "sampling_registration",
            "sampling_submission",
            "sampling_management",
            "present_sign_in",
            "witness_video",
            "sample_witness",
            "delivery_plan"
    };

    /**
     * 获取审核的权限
     *
     * @return
     */
    @NonNull
    public static List<MenuBean> getApproveMenus() {
        // The returned list is always new and mutable. It stays empty when the lookup for the
        // audit group returns null.
        List<MenuBean> lists = new ArrayList<>();
        // Children are looked up by the group code "audit-centre", the same code isMenu excludes
        // from getAllMenus, so audit items come only through this method.
        List<PermissionBean> list = OauthHelper.getInstance().getChildrenPermission("audit-centre");
        if (null != list) {
            for (PermissionBean bean : list) {
                // Every approval item opens H5SimpleActivity with the permission's path. Only the
                // icon varies, chosen from the code by getApproveImgRes.
                MenuBean menuBean = new MenuBean(bean.getName(), bean.getRemark(), getApproveImgRes(bean.getCode()), H5SimpleActivity.class.getName(), bean.getPath(), bean.getCode());
                lists.add(menuBean);
            }
        }
        // The order follows the children returned for the audit group.
        return lists;
    }


    /**
     * 获取审核禁用的权限
     *
     * @param lists
     * @return
     */
    @NonNull
    public static List<MenuBean> getDisableApproveMenus(List<MenuBean> lists) {
        // Six fixed entries are built here with the "_h" variants of the approval icons. Which of
        // them survive depends only on the codes in the given list.
        List<MenuBean> disableLists = new ArrayList<>();
        // 企业变更
        MenuBean qybg = new MenuBean("企业变更", R.drawable.ic_approve_qybg_h, H5SimpleActivity.class.getName(), "/audit-center/list/index?key=BIZ_QYBG", "audit_enterprise_edit", true);
        // Like the five entries after it, this one pairs a title with its own web path under
        // /audit-center/list/index and the permission code used for matching below.
        disableLists.add(qybg);
        // 企业人员申请
        MenuBean qyrysq = new MenuBean("企业人员申请", R.drawable.ic_approve_qyrysq_h, H5SimpleActivity.class.getName(), "/audit-center/list/index?key=BIZ_QYRYSQ", "audit_personnel_add", true);
        disableLists.add(qyrysq);
        // 企业人员变更
        MenuBean qyrybg = new MenuBean("企业人员变更", R.drawable.ic_approve_qyrybg_h, H5SimpleActivity.class.getName(), "/audit-center/list/index?key=BIZ_QYRYBG", "audit_personnel_edit", true);
        disableLists.add(qyrybg);
        // 企业人员调动
        MenuBean dd = new MenuBean("企业人员调动", R.drawable.ic_approve_qyrydd_h, H5SimpleActivity.class.getName(), "/audit-center/list/index?key=BIZ_QYRYDD", "audit_personnel_redeploy", true);
        disableLists.add(dd);
        // 项目变更
        MenuBean xmbg = new MenuBean("项目变更", R.drawable.ic_approve_xmbg_h, H5SimpleActivity.class.getName(), "/audit-center/list/index?key=BIZ_XMBG", "audit_project_edit", true);
        disableLists.add(xmbg);
        // 工程报监
        MenuBean gcbj = new MenuBean("工程报监", R.drawable.ic_approve_gcbj_h, H5SimpleActivity.class.getName(), "/audit-center/list/index?key=BIZ_GCBJ", "audit_supervise_add", true);
        // All six entries are added before any filtering, so the result keeps the order from
        // audit_enterprise_edit through audit_supervise_add.
        disableLists.add(gcbj);
        // 去除已授权的菜单
        if (null != lists) {
            // Removing at index i shifts the next entry into slot i, so i is stepped back after
            // each removal, and the inner scan stops at the first match. Example: if the list
            // holds audit_personnel_add and audit_project_edit, the second and fifth entries go
            // and four remain.
            for (int i = 0; i < disableLists.size(); i++) {
                MenuBean disableMenuBean = disableLists.get(i);
                for (MenuBean menuBean : lists) {
                    // Matching is by permission code only. The titles, icons and paths of the
                    // passed-in beans are not compared.
                    if (disableMenuBean.getPermissionCode().equals(menuBean.getPermissionCode())) {
                        disableLists.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }
        // A null list leaves all six entries. A list holding all six codes yields an empty list.
        return disableLists;
    }


    /**
     * 获取所有的权限分组
     *
     * @return
     */
    @NonNull
    public static List<PermissionBean> getAllMenus() {
        // The kept groups are the bean objects returned by getPermissionMap, changed in place
        // through setMenus rather than copied.
        List<PermissionBean> menuGroupList = new ArrayList<>();
        List<PermissionBean> permissionBeans = OauthHelper.getInstance().getPermissionMap();
        for (PermissionBean bean : permissionBeans) {
            // Groups with a null or empty child list are skipped before the audit check.
            if (null != bean.getChildren() && bean.getChildren().size() > 0) {
                // The audit group is left out here; its children are built by getApproveMenus
                // instead.
                if (isMenu(bean.getCode())) {
                    bean.setMenus(getMenus(bean.getCode()));
                    menuGroupList.add(bean);
                }
            }
        }
        // The child check uses bean.getChildren(), while the menus come from a separate
        // getChildrenPermission lookup by code. A kept group can therefore carry an empty menu
        // list.
        return menuGroupList;
    }

    /**
     * 是否是菜单组
     *
     * @param menu
     * @return
     */
    private static boolean isMenu(String menu) {
        // Only the code "audit-centre" is rejected. Any other code, null included, counts as a
        // menu group.
        return !"audit-centre".equals(menu);
    }

    /**
     * 获取权限菜单
     *
     * @param menu
     * @return
     */
    @NonNull
    public static List<MenuBean> getMenus(String menu) {
        List<MenuBean> lists = new ArrayList<>();
        // A null child list gives an empty result. Each child's code must be non-null, because it
        // is compared with equals and used in string switches.
        List<PermissionBean> list = OauthHelper.getInstance().getChildrenPermission(menu);
        if (null != list) {
            for (PermissionBean bean : list) {
                // Only "sample_scan" opens ScanQRCodeActivity; every other code opens
                // H5SimpleActivity with the permission's path. Example: "project_binding" gets the
                // gcbd icon, a pink background, the certification flag true and the project flag
                // false.
                MenuBean menuBean = new MenuBean(bean.getName(), bean.getRemark(), getImgRes(bean.getCode()), getBackgroundRes(bean.getCode()),
                        bean.getCode().equals("sample_scan") ? ScanQRCodeActivity.class.getName() : H5SimpleActivity.class.getName(),
                        bean.getPath(), bean.getCode(), isCheckCertification(bean.getCode()), isCheckProject(bean.getCode()));
                lists.add(menuBean);
            }
        }
        // The list keeps the order of the permission children.
        return lists;
    }

    /**
     * 质量检测
     *
     * @return
     */
    @NonNull
    public static List<MenuBean> getQualityInspectionMenus() {
        // Builds the same entries as getMenus("quality_inspection").
        List<MenuBean> lists = new ArrayList<>();
        List<PermissionBean> list = OauthHelper.getInstance().getChildrenPermission("quality_inspection");
        if (null != list) {
            for (PermissionBean bean : list) {
                MenuBean menuBean = new MenuBean(bean.getName(), bean.getRemark(), getImgRes(bean.getCode()), getBackgroundRes(bean.getCode()),
                        bean.getCode().equals("sample_scan") ? ScanQRCodeActivity.class.getName() : H5SimpleActivity.class.getName(),
                        bean.getPath(), bean.getCode(), isCheckCertification(bean.getCode()), isCheckProject(bean.getCode()));
                lists.add(menuBean);
            }
        }
        // The result is empty, never null, when the lookup returns null.
        return lists;
    }

    /**
     * Maps approval permission codes to icons. The six enterprise and project codes map here to
     * the plain icons, while getDisableApproveMenus uses their "_h" variants.
     */
    private static int getApproveImgRes(String code) {
        switch (code) {
            // Several codes share the same trailing note, yet each code keeps its own distinct
            // icon.
            case "audit_supervision_disclosure_add":// 监督交底
                return R.drawable.ic_approve_jdjd;
            case "audit_supervision_inspection_record_add":// 监督检查
                return R.drawable.ic_approve_jdjc;
            case "audit_supervision_plan":// 监督计划
                return R.drawable.ic_approve_jdjh;
            case "audit_se_inspection_record_add":// 安全检查
                return R.drawable.ic_approve_ajjcjl;
            case "audit_se_plan":
                return R.drawable.ic_approve_ajjh;
            case "audit_reply_message":// 监督检查反馈函
                return R.drawable.ic_approve_zghf;
            case "audit_work_message":
                return R.drawable.ic_approve_fgtz;
            case "audit_work_message_se":
                return R.drawable.ic_approve_ajfgtz;
            case "audit_reply_message_se":// 回复监督检查
                return R.drawable.ic_approve_ajzghf;
            case "audit_project_return_fille":// 工程归档
                return R.drawable.ic_approve_gcgd;
            case "audit_supervision_check_invoices_add":// 调度检查
                return R.drawable.ic_approve_ddjc;
            case "audit_completion_acceptance_record":// 竣工验收
                return R.drawable.ic_approve_jgysjl;
            case "audit_supervision_check_feedback_add":// 问题反馈
                return R.drawable.ic_approve_wtfkd;
            case "audit_supervision_check_suggest_add":// 政府执行建议书
                return R.drawable.ic_approve_zfjy;
            case "safety_production_manage_add":// 安全生产
                return R.drawable.ic_approve_aqscysba;
            case "audit_se_add":// 项目安全备监
                return R.drawable.ic_approve_xmaqbj;
            case "audit_se_notice_list_add":// 安全通知单
                return R.drawable.ic_approve_ajtgtz;
            case "safety_prepare_inform":// 安全通知单
                return R.drawable.ic_approve_aqjdgz;
            case "audit_recover_supervision":// 恢复施工
                return R.drawable.ic_approve_hfjd;
            case "audit_recover_se":// 恢复施工
                return R.drawable.ic_approve_ajhfjd;
            case "audit_suspension_notice_list_add":// 停工通知
                return R.drawable.ic_approve_tgtz;
            case "audit_danger_manage":// 危大工程
                return R.drawable.ic_approve_wdgc;
            case "audit_rectify_message"://整改通知
                return R.drawable.ic_approve_zgtz;
            case "audit_rectify_message_se"://整改通知
                return R.drawable.ic_approve_ajzgtz;
            case "audit_completion_supervision"://竣工交底
                return R.drawable.ic_approve_jgjdbg;
            case "audit_completion_application_list_add"://竣工验收
                return R.drawable.ic_approve_jgysgz;
            case "audit_work_resumption_application_add"://复工申请
                return R.drawable.ic_approve_fgsq;
            case "audit_work_resumption_application_se_add"://复工申请
                return R.drawable.ic_approve_ajfgsq;
            case "audit_enterprise_edit"://企业变更
                return R.drawable.ic_approve_qybg;
            case "audit_personnel_add"://企业人员申请
                return R.drawable.ic_approve_qyrysq;
            case "audit_personnel_edit"://企业人员变更
                return R.drawable.ic_approve_qyrybg;
            case "audit_personnel_redeploy"://企业人员调动
                return R.drawable.ic_approve_qyrydd;
            case "audit_project_edit"://项目变更
                return R.drawable.ic_approve_xmbg;
            case "audit_supervise_add"://工程报监
                return R.drawable.ic_approve_gcbj;
            case "audit_stop_supervision_notice_list_add":
                return R.drawable.ic_approve_tzjd;
            case "audit_suspend_supervision":
                return R.drawable.ic_approve_zzjd;
            case "audit_suspend_se":
                return R.drawable.ic_approve_ajzzjd;
            case "audit_se_disclosure_add"://安全交底
                return R.drawable.ic_approve_aqjsjd;
            case "supervision_log_app":
                return R.drawable.ic_approve_jlrz;
        }
        // Any code not listed, including new ones, falls back to this icon, so every approval item
        // still gets a drawable.
        return R.drawable.ic_approve_wdgczjjl;
    }

    /**
     * Maps home-menu permission codes to icons, grouped by the section notes below.
     */
    private static int getImgRes(String code) {
        switch (code) {
            // 质量
            case "sampling_registration":
                return R.drawable.ic_home_quality_qydj;
            case "sampling_submission":
                return R.drawable.ic_home_quality_qytj;
            case "sampling_management":
                return R.drawable.ic_home_quality_qygl;
            case "present_sign_in":
                return R.drawable.ic_home_quality_dcqd;
            case "witness_video":
                return R.drawable.ic_home_quality_jzsp;
            case "sample_witness":
                return R.drawable.ic_home_quality_zyjz;
            // sample_scan also changes the target activity in getMenus, so its icon and its screen
            // are both tied to this code.
            case "sample_scan":
                return R.drawable.ic_home_quality_smsy;
            case "report_query":
                return R.drawable.ic_home_quality_bgcx;
            // 安全
            case "danger-manage-big-app":
                return R.drawable.ic_home_quality_wdgc;
            case "task-allot-app":
                return R.drawable.ic_home_quality_zljdwp;
            case "early-warning-phone-secure-control":
                return R.drawable.ic_home_quality_ajjhzxyj;// 安全计划执行预警
            case "safety_supervision_feedback":// 问题反馈单
                return R.drawable.ic_home_quality_wtfkd;
            case "supervision_sign_in":// 旁站监督签到
                return R.drawable.ic_home_quality_jdqd;
            case "safety_supervision_suggest_list":// 监督执法建议书
                return R.drawable.ic_home_quality_zfjys;
            case "seDisclosure":// 安全交底
                return R.drawable.ic_home_quality_ajjd;
            case "sp-allot-app":
                return R.drawable.ic_home_quality_aqjdwp;// 安全监督任务派发
            case "early-warning-phone-quality":
                return R.drawable.ic_home_quality_zljlrzyj;// 质量日志预警
            case "early-warning-phone-secure":
                return R.drawable.ic_home_quality_aqjlrzyj;// 安全日志预警
            case "early-warning-phone-quality-control":
                return R.drawable.ic_home_quality_zljhzxyj;// 质量计划执行预警
            case "se-suspend-supervision-index":
                return R.drawable.ic_home_quality_ajzzgl;// 安全暂停监督
            case "suspend-supervision-index":
                return R.drawable.ic_home_quality_zjzzgl;// 质量暂停监督
            case "notice-center-app-menu":
                return R.drawable.ic_home_quality_tzgg;// 通知
            case "warrning-center-app-menu":
                return R.drawable.ic_home_quality_yjgl;// 预警
            // 试验检测
            case "external_inspection_plan":
                return R.drawable.ic_home_quality_wjjh;
            case "plan_insert":
                return R.drawable.ic_home_quality_sjjhxz;
            case "report_verification":
                return R.drawable.ic_home_quality_bgyz;
            case "safety_check_self":
                return R.drawable.ic_home_quality_zjzcjl;
            case "scan_trace":
                return R.drawable.ic_home_quality_smzz;
            case "crane-use-app":
                return R.drawable.ic_home_quality_qzjx;
            // 监督
            case "delivery_plan":
                return R.drawable.ic_home_quality_sjjh;
            case "safety_supervision_invoices_list":
                return R.drawable.ic_home_quality_ddjcd;
            case "supervisionPlan":// 质量监督计划
                return R.drawable.ic_home_quality_zjjh;
            case "sePlan":// 安全监督计划
                return R.drawable.ic_home_quality_ajjh;
            case "supervisionDisclosure":// 质量监督交底
                return R.drawable.ic_home_quality_zjjd;
            case "supervision_check_list":// 质量监督检查记录
                return R.drawable.ic_home_quality_jdjcjl;
            case "safety_supervision_check_list":// 安全监督检查记录
                return R.drawable.ic_home_quality_ajjcjl;
            case "supervision_rectify_message":// 现场整改通知单
                return R.drawable.ic_home_quality_xczgtz;
            case "supervision-group-app":// 质量监督组公示
                return R.drawable.ic_home_quality_zljdzgl;
            case "se-business-pre":// 安全监督组公示
                return R.drawable.ic_home_quality_aqjdzgl;
            case "supervision_projcet_information":// 监督项目信息查询
                return R.drawable.ic_home_quality_xmxxcx;
            case "supervision-stop-quality":// 暂停与恢复通知单(质量)
                return R.drawable.ic_home_quality_zjtgtz;
            case "supervision-stop-security":// 暂停与恢复通知单(安全)
                return R.drawable.ic_home_quality_ajtgtz;
            case "supervision-message-quality":// 质量进度信息
                return R.drawable.ic_home_quality_zjzggl;
            case "supervision-message-security":// 安全进度信息
                return R.drawable.ic_home_quality_ajzggl;
            case "supervision_projcet_update":// 项目基本信息更新
                return R.drawable.ic_home_quality_xmjdgx;
            case "supervision-log-quality-app":// 质量监督日志管理
                return R.drawable.ic_home_quality_zlrz;
            case "supervision-log-security-app":// 安全监督日志管理
                return R.drawable.ic_home_quality_aqrz;
            case "supervision-log-manage-app":// 监督日志管理
                return R.drawable.ic_home_quality_jlrz;
            case "project-manage-list":// 项目信息
                return R.drawable.ic_home_quality_xmxx;
            case "project_warn_rank":// 项目预警排名
                return R.drawable.ic_home_quality_xmyjpm;
            case "project_area":// 项目区域分布
                return R.drawable.ic_home_quality_xmqyfb;
            case "enterprise-management_app":
                return R.drawable.ic_home_quality_qyxx;
            case "equipment_warn_query":// 告警记录
                return R.drawable.ic_home_quality_sbyjcx;
            case "project_binding":
                return R.drawable.ic_home_quality_gcbd;
        }
        // A code that matches no case falls through the switch to this default icon.
        return R.drawable.ic_home_quality_xmdw;
    }

    /**
     * Picks one of four background shapes per code: pink, green or yellow for the listed codes,
     * blue for all others. Example: "sePlan" gets pink, and "sample_scan", matching no case, gets
     * blue.
     */
    private static int getBackgroundRes(String code) {
        switch (code) {
            case "supervision-log-security-app":// 安全监督日志管理
            case "safety_supervision_feedback":
            case "early-warning-phone-secure-control":
            case "supervision_sign_in":
            case "early-warning-phone-quality":
            case "sample_witness":
            case "supervision-stop-security":// 暂停与恢复通知单(安全)
            case "equipment_warn_query":
            case "report_verification":
            case "supervision_check_list":
            case "sePlan":
            case "sampling_submission":
            case "supervision_projcet_information":
            case "warrning-center-app-menu":
            case "external_inspection_plan":
            case "supervision-message-security":// 安全进度信息
            case "project-manage-list":
            case "report_query":
            case "se-business-pre":
            case "project_binding":
            case "task-allot-app":
            case "danger-manage-big-app":
                // The pink group mixes safety, quality and testing codes. The colour is set per
                // code, not per section.
                return R.drawable.shape_bg_home_pink;
            case "supervision-message-quality":
            case "sp-allot-app":
            case "supervision-log-manage-app":
            case "crane-use-app":
            case "safety_supervision_suggest_list":
            case "supervisionPlan":
            case "delivery_plan":
            case "project_warn_rank":// 项目预警排名
            case "supervision_rectify_message":// 现场整改通知单
            case "sampling_registration":
            case "early-warning-phone-secure":
                return R.drawable.shape_bg_home_green;
            case "safety_supervision_check_list":
            case "supervisionDisclosure":// 质量交底
            case "supervision-log-quality-app":// 质量监督日志管理
            case "se-suspend-supervision-index":
                return R.drawable.shape_bg_home_yellow;
            default:
                // Any code absent from all three lists, including ones added later to the
                // permission tree, lands here.
                return R.drawable.shape_bg_home_blue;
        }
    }

    /**
     * 检测是否需要工程权限
     *
     * @param code
     * @return
     */
    private static boolean isCheckCertification(String code) {
        // binarySearch needs a sorted array, so the shared array is sorted in place before each
        // search; after the first call the sort leaves the order unchanged. A non-negative index
        // means the code is present, for example "present_sign_in".
        Arrays.sort(certificationArr);
        if (Arrays.binarySearch(certificationArr, code) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否有项目
     *
     * @param code
     * @return
     */
    private static boolean isCheckProject(String code) {
        // Runs the same sort-then-search as isCheckCertification over projectArr. That array holds
        // every certification code except project_binding, so project_binding alone needs
        // certification without needing a project.
        Arrays.sort(projectArr);
        if (Arrays.binarySearch(projectArr, code) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断要获取的权限是否有权限
     *
     * @param permissionCode
     * @return
     */
    public static boolean hasMenuByCode(List<MenuBean> menuBeans, String permissionCode) {
        // A null list or null code returns false. Otherwise the list is scanned in order and the
        // first equal permission code returns true, so duplicates do not matter.
        if (null == menuBeans || null == permissionCode) {
            return false;
        }
        for (MenuBean menuBean : menuBeans) {
            if (permissionCode.equals(menuBean.getPermissionCode())) {
                // Codes compare with equals, so case and spacing must match exactly.
                return true;
            }
        }
        // An empty list also falls through to false.
        return false;
    }
}
