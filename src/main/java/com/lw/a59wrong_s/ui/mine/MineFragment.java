/*
 * Shows the signed-in student's profile page and keeps it current. onCreate reads the user id from
 * UserDao and registers with EventBus before any view exists. initView fills the header from the
 * local record and then starts two requests. getStudentInfo refreshes the counts and profile rows,
 * and loadGrades fetches the grade choices. Picking a grade in the dialog goes through onClickView
 * and updategrade, and onUpdateUserInfo writes the result back to the screen and UserDao.
 * Courseware, student-info and message events re-run these refreshes or toggle the message dot
 * until onDestroy unregisters the fragment.
 */
package com.lw.a59wrong_s.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.bean.LoginBean;
import com.lw.a59wrong_s.bean.Teacher;
import com.lw.a59wrong_s.customHttp.HttpUpdateUserInfo;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.customHttp.wrongBook.HttpQueryStudentInfo;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.hx.HxConversation;
import com.lw.a59wrong_s.model.CustomServiceModel;
import com.lw.a59wrong_s.model.HttpGetStudentInfo;
import com.lw.a59wrong_s.model.wrongBook.StudentInfo;
import com.lw.a59wrong_s.model.wrongBook.StudentList;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.ui.BaseFragment;
import com.lw.a59wrong_s.ui.hxChat.HxChatActivity;
import com.lw.a59wrong_s.utils.GetTime;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.dialog.ListViewCustomDialogGrade;
import com.lw.a59wrong_s.utils.eventbus.events.CoursewareChangedEvent;
import com.lw.a59wrong_s.utils.eventbus.events.EMMessageEvent;
import com.lw.a59wrong_s.utils.eventbus.events.MessageChangeEvent;
import com.lw.a59wrong_s.utils.eventbus.events.StudentInfoChangedEvent;
import com.lw.a59wrong_s.utils.image.ImageLoader;
import com.lw.a59wrong_s.widget.ToastCommon;
import com.lw.a59wrong_s.widget.loading.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment implements android.view.View.OnClickListener, ListViewCustomDialogGrade.OnDialogCancleOrRightClickListener {

  private View view;
  private FrameLayout layoutRoot;
  private LoadingView loadingView;
  private Intent intent;
  private ImageView mine_iv_xiaoxi, mine_iv_shezhi, ming_user_img;
  private ImageView iv_messagedot;
  private LinearLayout personal, grade, subject, school, teacher, opinion, share, binding, exit, statistics;
  private LinearLayout subject_item, grade_item, school_item, teacher_item;
  private TextView tv_subject, tv_grade, tv_school, tv_teacher;
  private ImageView iv_subject, iv_grade, iv_school, iv_teacher;//展开图标
  private TextView tv_shijuan, tv_cuoti, tv_kecheng;//统计
  private ToastCommon toastCommon;
  private TextView tv_student, tv_studentid, tv_account;
  private LinearLayout layoutCustomService; //联系客服
    /**
     * Shows the unread count of the customer-service conversation; it stays null until initView
     * runs.
     */
    private TextView circleNumberView;
  private int seach_type = 4;
  /**
   * Copied from the last successful student-info response and passed to the binding screen; it
   * stays 0 until that response arrives.
   */
  private int isBinding;
  /**
   * Set in onCreate, so it is already valid when initView sends the two requests that use it.
   */
  private int user_id;
  private String studentid;

  /**
   * gradename and gradeid hold the grade picked in the dialog until the update reply arrives,
   * because onUpdateUserInfo needs them to refresh the row and UserDao.
   */
  private String gradename;
  private int gradeid;
  private ListViewCustomDialogGrade listViewCustomDialogGrade;
  /**
   * Starts as an empty list, so the null-or-empty check on the grade row shows the "no data" toast
   * until loadGrades replaces it.
   */
  private List<StudentInfo> gradeList = new ArrayList<>();

  private ImageLoader imageLoader;
  private String start_time, end_time;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    user_id = UserDao.getCurrentUser().getUser_id();
    toastCommon = ToastCommon.createToastConfig();
    // Registration happens before the view is built, so subscribers can run while view fields are
    // still null; resetCustomServiceNum guards for this.
    EventBus.getDefault().register(this);
    start_time = "2010-01-01";
    end_time = GetTime.getToday();
    imageLoader = new ImageLoader();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_mine, container, false);
    initView();
    // Only user actions that come after the view is returned show the loader, so building it after
    // initView leaves it ready for them.
    loadingView = new LoadingView(getActivity(), layoutRoot);
    return view;
  }

  private void initView() {
    layoutRoot = (FrameLayout) view.findViewById(R.id.layoutRoot);
    mine_iv_xiaoxi = (ImageView) view.findViewById(R.id.mine_xiaoxi);
    personal = (LinearLayout) view.findViewById(R.id.fragment_mine_personal);
    personal.setOnClickListener(this);
    grade = (LinearLayout) view.findViewById(R.id.fragment_mine_grade);
    grade.setOnClickListener(this);
    subject = (LinearLayout) view.findViewById(R.id.fragment_mine_subject);
    subject.setOnClickListener(this);
    school = (LinearLayout) view.findViewById(R.id.fragment_mine_school);
    school.setOnClickListener(this);
    teacher = (LinearLayout) view.findViewById(R.id.fragment_mine_teacher);
    teacher.setOnClickListener(this);
    opinion = (LinearLayout) view.findViewById(R.id.fragment_mine_opinion);
    opinion.setOnClickListener(this);
    share = (LinearLayout) view.findViewById(R.id.fragment_mine_share);
    share.setOnClickListener(this);
    binding = (LinearLayout) view.findViewById(R.id.fragment_mine_binding);
    binding.setOnClickListener(this);
    exit = (LinearLayout) view.findViewById(R.id.fragment_mine_exit);
    exit.setOnClickListener(this);
    subject_item = (LinearLayout) view.findViewById(R.id.fragment_mine_subject_item);
    subject_item.setOnClickListener(this);
    grade_item = (LinearLayout) view.findViewById(R.id.fragment_mine_grade_item);
    grade_item.setOnClickListener(this);
    school_item = (LinearLayout) view.findViewById(R.id.fragment_mine_school_item);
    school_item.setOnClickListener(this);
    teacher_item = (LinearLayout) view.findViewById(R.id.fragment_mine_teacher_item);
    teacher_item.setOnClickListener(this);

    tv_subject = (TextView) view.findViewById(R.id.fragment_mine_subject_item_tv);
    tv_grade = (TextView) view.findViewById(R.id.fragment_mine_grade_item_tv);
    tv_school = (TextView) view.findViewById(R.id.fragment_mine_school_item_tv);
    tv_teacher = (TextView) view.findViewById(R.id.fragment_mine_teacher_item_tv);

    iv_subject = (ImageView) view.findViewById(R.id.fragment_mine_subject_iv);
    iv_grade = (ImageView) view.findViewById(R.id.fragment_mine_grade_iv);
    iv_school = (ImageView) view.findViewById(R.id.fragment_mine_school_iv);
    iv_teacher = (ImageView) view.findViewById(R.id.fragment_mine_teacher_iv);

    mine_iv_xiaoxi = (ImageView) view.findViewById(R.id.mine_xiaoxi);
    mine_iv_xiaoxi.setOnClickListener(this);
    mine_iv_shezhi = (ImageView) view.findViewById(R.id.mine_shezhi);
    mine_iv_shezhi.setOnClickListener(this);
    ming_user_img = (ImageView) view.findViewById(R.id.mine_user_iv);
    ming_user_img.setOnClickListener(this);
    iv_messagedot = (ImageView) view.findViewById(R.id.mine_xiaoxi_dot);

    tv_cuoti = (TextView) view.findViewById(R.id.main_nums_cuoti_tv);
    tv_shijuan = (TextView) view.findViewById(R.id.main_nums_shijuan_tv);
    tv_kecheng = (TextView) view.findViewById(R.id.main_nums_kecheng_tv);
    tv_student = (TextView) view.findViewById(R.id.fragment_mine_teachername);
    tv_studentid = (TextView) view.findViewById(R.id.fragment_mine_teacherid);
    tv_account = (TextView) view.findViewById(R.id.fragment_mine_acount);
    statistics = (LinearLayout) view.findViewById(R.id.fragment_mine_statistics);
    statistics.setOnClickListener(this);
    // Fills the name, account and code from the locally stored user at once; getStudentInfo later
    // overwrites the name and code with server values.
    tv_student.setText(UserDao.getCurrentUser().getReal_name());
    tv_account.setText(UserDao.getCurrentUser().getAccess());
    tv_studentid.setText(UserDao.getCurrentUser().getUser_code());
    layoutCustomService = (LinearLayout) view.findViewById(R.id.layoutCustomService);
    layoutCustomService.setOnClickListener(this);
    circleNumberView = (TextView) view.findViewById(R.id.circleNumberView);
        ImageLoader.displayPhotoImage(ming_user_img, UserDao.getCurrentUser().getPic_path());
    // Both requests are asynchronous; their callbacks write into the views found above, so this
    // call must come after every findViewById.
    getStudentInfo();
    loadGrades();
  }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageChanged(EMMessageEvent emMessageEvent){
        resetCustomServiceNum();
    }

    /**
     * Reads the unread count for the customer-service user id and writes it as text, including
     * "0"; it does nothing while the view is absent.
     */
    private void resetCustomServiceNum(){
        if(circleNumberView != null){
            int count = HxConversation.getUnreadCount(CustomServiceModel.getInstance().getUserId());
            circleNumberView.setText(count+"");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resetCustomServiceNum();
    }

    @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onClick(View view) {
    int R_id = view.getId();
    switch (R_id) {
      case R.id.mine_xiaoxi:
        intent = new Intent(getActivity(), MineMessageActivity.class);
        startActivity(intent);
        break;
      case R.id.mine_shezhi:
        intent = new Intent(getActivity(), MineSetUpActivity.class);
        startActivity(intent);
        break;
      case R.id.fragment_mine_personal:
      case R.id.mine_user_iv:
        intent = new Intent(getActivity(), MinePersonalActivity.class);
        startActivity(intent);
        break;
      case R.id.fragment_mine_statistics:
        intent = new Intent(getActivity(), MineStatisticsActivity.class);
        startActivity(intent);
        break;
      // Each of the four header rows toggles its own item row and arrow and collapses the other
      // three. For example, if grade is open and subject is tapped, grade closes, subject opens
      // and only the subject arrow points up.
      case R.id.fragment_mine_grade:
        if (grade_item.getVisibility() == View.GONE) {
          grade_item.setVisibility(View.VISIBLE);
          iv_grade.setImageResource(R.mipmap.a_up);
        } else {
          grade_item.setVisibility(View.GONE);
          iv_grade.setImageResource(R.mipmap.a_down);
        }
        iv_school.setImageResource(R.mipmap.a_down);
        iv_subject.setImageResource(R.mipmap.a_down);
        iv_teacher.setImageResource(R.mipmap.a_down);
        school_item.setVisibility(View.GONE);
        subject_item.setVisibility(View.GONE);
        teacher_item.setVisibility(View.GONE);
        break;
      case R.id.fragment_mine_grade_item:
        // The dialog opens only after loadGrades has stored a non-empty list; otherwise the
        // student is told no grade data is available yet.
        if (gradeList != null && !gradeList.isEmpty()) {
          listViewCustomDialogGrade = new ListViewCustomDialogGrade(getActivity(), "请选择年级", gradeList, 3);
          listViewCustomDialogGrade.setOnDialogCancleOrRightClickListener(this);
          listViewCustomDialogGrade.show();
        } else {
          toastCommon.ToastShowSHORT(getActivity(), "暂未获得年级数据");
        }
        break;
      case R.id.fragment_mine_subject:
        if (subject_item.getVisibility() == View.GONE) {
          subject_item.setVisibility(View.VISIBLE);
          iv_subject.setImageResource(R.mipmap.a_up);
        } else {
          subject_item.setVisibility(View.GONE);
          iv_subject.setImageResource(R.mipmap.a_down);
        }
        iv_school.setImageResource(R.mipmap.a_down);
        iv_grade.setImageResource(R.mipmap.a_down);
        iv_teacher.setImageResource(R.mipmap.a_down);
        school_item.setVisibility(View.GONE);
        grade_item.setVisibility(View.GONE);
        teacher_item.setVisibility(View.GONE);
        break;
      case R.id.fragment_mine_school:
        if (school_item.getVisibility() == View.GONE) {
          school_item.setVisibility(View.VISIBLE);
          iv_school.setImageResource(R.mipmap.a_up);
        } else {
          school_item.setVisibility(View.GONE);
          iv_school.setImageResource(R.mipmap.a_down);
        }
        iv_subject.setImageResource(R.mipmap.a_down);
        iv_grade.setImageResource(R.mipmap.a_down);
        iv_teacher.setImageResource(R.mipmap.a_down);
        grade_item.setVisibility(View.GONE);
        subject_item.setVisibility(View.GONE);
        teacher_item.setVisibility(View.GONE);
        break;
      case R.id.fragment_mine_teacher:
        if (teacher_item.getVisibility() == View.GONE) {
          teacher_item.setVisibility(View.VISIBLE);
          iv_teacher.setImageResource(R.mipmap.a_up);
        } else {
          teacher_item.setVisibility(View.GONE);
          iv_teacher.setImageResource(R.mipmap.a_down);
        }
        iv_school.setImageResource(R.mipmap.a_down);
        iv_grade.setImageResource(R.mipmap.a_down);
        iv_subject.setImageResource(R.mipmap.a_down);
        school_item.setVisibility(View.GONE);
        subject_item.setVisibility(View.GONE);
        grade_item.setVisibility(View.GONE);
        break;
      case R.id.fragment_mine_opinion:
        intent = new Intent(getActivity(), MineOpinionActivity.class);
        startActivity(intent);
        break;
      case R.id.fragment_mine_share:
        intent = new Intent(getActivity(), MineShareActivity.class);
        startActivity(intent);
        break;
      case R.id.fragment_mine_binding:
        /**
         * 传递是否绑定过员工号
         */
        intent = new Intent(getActivity(), MineBindingStaffIDActivity.class);
        // Sends the binding flag from the last student-info response, or 0 if none has arrived
        // yet.
        intent.putExtra("isBinding", this.isBinding);
        startActivity(intent);
        break;
      case R.id.layoutCustomService:
        startCustomService();
        break;
    }
  }

  /**
   * Runs only when the host is a BaseActivity, since HXCheckUtils needs one. The loader is shown
   * only if a register or login step is needed. When the check ends the loader is dismissed, and
   * on success a Teacher carrying the service name and default photo opens the chat with the
   * service user id.
   */
  private void startCustomService() {
      if(getActivity() != null && getActivity() instanceof BaseActivity){
          CustomServiceModel.HXCheckUtils hxCheckUtils = new CustomServiceModel.HXCheckUtils((BaseActivity) getActivity(), new CustomServiceModel.OnCheckOver() {
              @Override
              public void onNeedRegOrLogin() {
                  loadingView.show();
              }

              @Override
              public void onCheckOver(boolean isSuccess) {
                  loadingView.dismiss();
                  if(!isSuccess){
                      T.t("请稍后再试~");
                  }else{
                      Teacher teacher = new Teacher();
                      teacher.setTeacher_name(CustomServiceModel.getInstance().getUserName());
                      teacher.setPic_path(CustomServiceModel.getInstance().getDefaultPhoto());
                      HxChatActivity.startSelf(getActivity(), teacher, CustomServiceModel.getInstance().getUserId());
                  }
              }
          });
          hxCheckUtils.checkReady();
      }
  }

  /**
   * Also called again by the courseware and student-info events. Success and failure both go to
   * onLoginComplete, and failure passes null.
   */
  public void getStudentInfo() {
    HttpGetStudentInfo httpGetStudentInfo = new HttpGetStudentInfo();
    httpGetStudentInfo.setHttpCallback(new SimpleHttpCallback<com.lw.a59wrong_s.model.StudentInfo>() {
      @Override public void onSuccess(com.lw.a59wrong_s.model.StudentInfo status) {
        super.onSuccess(status);
        onLoginComplete(status);
      }

      @Override public void onFailure(Status status) {
        super.onFailure(status);
        onLoginComplete(null);
      }
    });
    httpGetStudentInfo.setParams(user_id + "");
    httpGetStudentInfo.request();
  }

  /**
   * Fills the course, paper and wrong-question counts, the binding flag, the user code and the
   * real name from the response. For subject, grade, school and teacher, a null value keeps
   * whatever text the row already had. A message_count of 0 hides the dot and any other value
   * shows it. Finally the response is saved with UserDao.updateStudentInfo.
   */
  private void onLoginComplete(com.lw.a59wrong_s.model.StudentInfo status) {
    if (!HttpHelper.isSuccess(status)) {
      HttpHelper.toast(status);
    } else {
      tv_kecheng.setText(status.getData().getCourse_count() + "");
      tv_shijuan.setText(status.getData().getPaper_count() + "");
      tv_cuoti.setText(status.getData().getWrong_count() + "");
      isBinding = status.getData().getIs_binding();
      studentid = status.getData().getUser_code();
      tv_studentid.setText(status.getData().getUser_code());
      if (null != status.getData().getSubject_name()) {
        tv_subject.setText(status.getData().getSubject_name());
      }
      if (null != status.getData().getGrade_name()) {
        tv_grade.setText(status.getData().getGrade_name());
      }
      if (null != status.getData().getSchool_name()) {
        tv_school.setText(status.getData().getSchool_name());
      }
      if (null != status.getData().getTeacher_name()) {
        tv_teacher.setText(status.getData().getTeacher_name());
      }
      //个人信息界面自动加载实名
      tv_student.setText(status.getData().getReal_name());
      if (status.getData().getMessage_count() == 0) {
        iv_messagedot.setVisibility(View.GONE);
      } else {
        iv_messagedot.setVisibility(View.VISIBLE);
      }
      /**
       * 设置头像
       */
        ImageLoader.displayPhotoImage(ming_user_img, status.getData().getPic_path());
      /**
       * 更新本地数据库
       */
      UserDao.updateStudentInfo(status);
    }
  }

  /**
   * 加载年级选择菜单
   */
  private void loadGrades() {
    HttpQueryStudentInfo httpQueryStudentInfo = new HttpQueryStudentInfo(3);
    httpQueryStudentInfo.setHttpCallback(new SimpleHttpCallback<StudentList>() {
      @Override
      public void onSuccess(StudentList studentList) {
        super.onSuccess(studentList);
        // A null or empty reply keeps the current list, and the failure path changes nothing, so
        // the grade dialog then stays unavailable.
        if (studentList != null && studentList.getData() != null && studentList.getData().size() != 0) {
          gradeList = studentList.getData();
        }
      }

      @Override public void onFailure(Status status) {
        super.onFailure(status);
      }
    });
    // The grade list is requested with the user id, two zeros and an empty string.
    httpQueryStudentInfo.setParams(user_id, 0, 0, "");
    httpQueryStudentInfo.request();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate, so events stop reaching this fragment after it is
    // destroyed.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onCoursewareChangedEvent(CoursewareChangedEvent event) {
    getStudentInfo();
  }

  @Subscribe
  public void onStudentInfoChangedEvent(StudentInfoChangedEvent event) {
    getStudentInfo();
  }

  @Subscribe
  public void onMessageChangeEvent(MessageChangeEvent event) {
    // Type 1 shows the message dot and type 2 hides it; any other type leaves it as it is.
    if (event.getType() == 1) {
      //有新的消息
      iv_messagedot.setVisibility(View.VISIBLE);
    } else if (event.getType() == 2) {
      //没有新的消息
      iv_messagedot.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClickView(View v, int position) {
    // Position 100 only closes the dialog. Any other value is used as an index into gradeList, so
    // it must lie inside the list that was passed to the dialog.
    switch (position) {
      case 100:
        listViewCustomDialogGrade.dismiss();
        break;
      default:
        gradename = gradeList.get(position).getGrade_name();
        gradeid = gradeList.get(position).getGrade_number();
        updategrade(gradeList.get(position).getGrade_number());
        listViewCustomDialogGrade.dismiss();
        break;
    }
  }

  /**
   * The loader is shown here and dismissed in onUpdateUserInfo on both paths. The request sends
   * the user id, two empty strings and the grade number.
   */
  private void updategrade(int gradeid) {
    loadingView.show();
    HttpUpdateUserInfo httpUpdateUserInfo = new HttpUpdateUserInfo();
    httpUpdateUserInfo.setHttpCallback(new SimpleHttpCallback<LoginBean>() {
      @Override public void onSuccess(LoginBean status) {
        super.onSuccess(status);
        onUpdateUserInfo(status);
      }

      @Override public void onFailure(Status status) {
        super.onFailure(status);
        // Failure shows its own toast and then passes null to onUpdateUserInfo, which still
        // dismisses the loader.
        toastCommon.ToastShowSHORT(getActivity(), "修改失败");
        onUpdateUserInfo(null);
      }
    });
    httpUpdateUserInfo.setParams(user_id + "", "", "", gradeid);
    httpUpdateUserInfo.request();
  }

  private void onUpdateUserInfo(LoginBean status) {
    loadingView.dismiss();
    if (!HttpHelper.isSuccess(status)) {
      HttpHelper.toast(status);
    } else {
      toastCommon.ToastShowSHORT(getActivity(), "修改成功");
      // Uses gradename and gradeid from the last dialog choice to update the row and the stored
      // user.
      tv_grade.setText(gradename);
      UserDao.updateGrad(gradename, gradeid);
    }
  }
}
