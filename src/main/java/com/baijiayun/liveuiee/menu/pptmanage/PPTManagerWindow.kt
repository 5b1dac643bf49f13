package com.baijiayun.liveuiee.menu.pptmanage

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager

import com.baijiayun.liveuibase.base.BaseComplexWindow
import com.baijiayun.liveuibase.base.BaseUIConstant
import com.baijiayun.liveuibase.widgets.courseware.models.TabState
import com.baijiayun.liveuiee.R

/**
 * 课件管理
 */
class PPTManagerWindow(context: Context, fragmentManager: FragmentManager) : BaseComplexWindow(context, fragmentManager), PPTNavigationFragment.Navigation2ManagerFragmentListener {

    override fun setExitListener() {
        `$`.id(R.id.iv_complex_window_exit).clicked {
            mRouterViewModel.actionShowPPTManager.value = false
        }
    }

    override fun setBackListener() {
        `$`.id(R.id.iv_complex_window_back).clicked {
            // 云盘子目录中返回上一级目录，其余情况回到导航页
            if (pptManageFragment.tabState == TabState.CloudFile) {
                if (mIsRoot) {
                    toNavigation()
                } else {
                    pptManageFragment.back2ParentDir()
                }
            } else {
                toNavigation()
            }
        }
    }


    override fun setRefreshListener() {
        `$`.id(R.id.iv_complex_window_refresh).clicked {
            pptManageFragment.onRefreshDocList()
        }
    }

    override fun isShowRefreshBtn() = true
    override fun getDefaultWindowTitle(): String = getString(R.string.base_course_manage_class_tab)

    override fun initView() {
        pptManageFragment = PPTManageFragment()
        if (!mRouterViewModel.liveRoom.isTeacherOrAssistant) {
            //如果当前登录为学生端，打开 PPTManagerWindow 时，显示作业列表
            pptManageFragment.tabState = TabState.HomeworkFile
            showFragment(pptManageFragment)
            setTitle(R.string.base_course_manage_homework_tab)
        } else {
            if (!mRouterViewModel.liveRoom.isOrganizationUser && mRouterViewModel.liveRoom.partnerConfig.enableUseHomeWork != 1) {
                //非机构用户且未开启作业，直接显示教室文件列表，不显示导航
                pptManageFragment.tabState = TabState.DocFile
                showFragment(pptManageFragment)
            } else {
                //显示课件管理窗口
                toNavigation()
            }
        }
    }

    override fun isShowBackBtn() = false
    private lateinit var pptManageFragment: PPTManageFragment
    var pptNavigationFragment: PPTNavigationFragment? = null
    override fun toNavigation() {
        pptNavigationFragment = pptNavigationFragment ?: PPTNavigationFragment(mRouterViewModel.liveRoom, this)
        showFragment(pptNavigationFragment!!)
        setRefreshBtnVisibility(View.GONE)
        setBackBtnVisibility(View.GONE)
        setTitle(getString(R.string.live_pptmanager_navigation_title))
    }

    override fun toClassFile() {
        pptManageFragment.tabState = TabState.DocFile
        showFragment(pptManageFragment)
        setRefreshBtnVisibility(View.VISIBLE)
        setBackBtnVisibility(View.VISIBLE)
        setTitle(R.string.base_course_manage_class_tab)
    }

    override fun toCloudDisk() {
        pptManageFragment.tabState = TabState.CloudFile
        pptManageFragment.setCloudTitleChangeListener { dirName, isRoot ->
            mIsRoot = isRoot
            if (isRoot) {
                setTitle(R.string.base_course_manage_cloud_tab)
            } else {
                setTitle(dirName)
            }
        }
        showFragment(pptManageFragment)
        setRefreshBtnVisibility(View.VISIBLE)
        setBackBtnVisibility(View.VISIBLE)
        setTitle(R.string.base_course_manage_cloud_tab)
    }

    override fun toHomework() {
        pptManageFragment.tabState = TabState.HomeworkFile
        showFragment(pptManageFragment)
        setRefreshBtnVisibility(View.VISIBLE)
        setBackBtnVisibility(View.VISIBLE)
        setTitle(R.string.base_course_manage_homework_tab)
    }

    var mIsRoot = true
    override fun onCreateContainerView(context: Context) {
    }

    fun onUpload(uploadPath: MutableMap<BaseUIConstant.UploadType, String>) {
        pptManageFragment.onUpload(uploadPath)
    }

}
