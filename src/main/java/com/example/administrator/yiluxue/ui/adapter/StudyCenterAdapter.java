/*
 * Fills a ListView of study-center courses for StudyCenterActivity, with one item_list_studycenter
 * row per entry. getView binds a reusable holder through xUtils injection and shows the days left
 * before training and exam end. It picks the buttons, labels and status image from the purchase
 * count, exam setting, certificate flag and pass flag. Each row's certificate and exam buttons
 * carry their item as a tag. The holder's injected onClick reads that tag, checks start date,
 * purchase, progress and pass state, and then either shows a toast or opens the exam or
 * certificate screen through ActivityJumper.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.manager.ActivityJumper;
import com.example.administrator.yiluxue.util.DateUtils;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.PreferenceUtils;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.util.ValidateUtil;
import com.example.administrator.yiluxue.ui.CertificateActivity;
import com.example.administrator.yiluxue.ui.ClassofExamActivity;
import com.example.administrator.yiluxue.ui.StudyCenterActivity;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.StudyCenterInfo;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StudyCenterAdapter extends BaseAdapter {
    private ArrayList<StudyCenterInfo.DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held as the concrete activity because ActivityJumper is handed it when the exam and
     * certificate screens are opened.
     */
    private StudyCenterActivity activity;
    private PreferenceUtils preferenceUtils = null;

    public StudyCenterAdapter(Context context, ArrayList<StudyCenterInfo.DataBean> data) {
        mContext = context;
        mList = data;
        mInflater = LayoutInflater.from(mContext);
        // The context passed in must be a StudyCenterActivity, or this cast throws
        // ClassCastException.
        activity = (StudyCenterActivity) mContext;
        // 初始化偏好设置工具
        preferenceUtils = PreferenceUtils.getInstance(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * One view type means any convertView handed back can be reused for any position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        StudyCenterViewHolder viewHolder;
        final StudyCenterInfo.DataBean item = mList.get(position);
        if (convertView == null) {
            // A new row has its annotated holder fields and click handler injected once, and the
            // holder is stored in the tag; reused rows skip inflation and injection.
            convertView = mInflater.inflate(R.layout.item_list_studycenter, null);
            viewHolder = new StudyCenterViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StudyCenterViewHolder) convertView.getTag();
        }

        // 读取登录信息
        LoginInfo.DataBean loginBean = JsonUtil.fromJson(preferenceUtils.getString("loginStr", ""), LoginInfo.DataBean.class);
        // 特定学习站点不展示证书按钮
        if (loginBean.getS_learningsite().equals("branch.learning.example")) {
            // The login JSON is parsed again for every row. The learning site sets this first
            // visibility, and the purchased branch below checks it again together with the
            // certificate flag.
            viewHolder.btn_watchCertificate.setVisibility(View.GONE);
        } else {
            viewHolder.btn_watchCertificate.setVisibility(View.VISIBLE);
        }

        // 课程标题
        viewHolder.tv_title.setText(item.getS_name());

        // 计算距离结束时间
        long startTime = Long.parseLong(item.getS_stime());
        // startTime and today are only logged here; the start-date check itself happens in
        // onClick.
        long today = Long.parseLong(DateUtils.toTimestamp(DateUtils.currentTime("yyyy-MM-dd"), "yyyy-MM-dd"));
        LogUtil.logError(" 今天时间戳 ： " + today + " , 开始时间（时间戳） ：" + startTime);

        // s_etime is used as a count of days left and is parsed with parseInt, so a non-integer
        // value throws NumberFormatException. For example, "5" gives 距离培训结束：5天, "1" gives the
        // last-day text, and "0" or "-2" gives 已结束.
        long daysLeft = Integer.parseInt(item.getS_etime());
        LogUtil.logError("考试结束时间 ： " + daysLeft);
        String trainStr = null;
        String testStr = null;
        if (daysLeft <= 0) {
            trainStr = "距离培训结束：已结束";
            testStr = "距离考试结束：已结束";
        } else if (daysLeft == 1L) {
            trainStr = "距离培训结束：今天是最后一天";
            testStr = "距离考试结束：今天是最后一天";
        } else {
            trainStr = "距离培训结束：" + daysLeft + "天";
            testStr = "距离考试结束：" + daysLeft + "天";
        }
        // Start index 7 skips the seven characters of 距离培训结束： (and of 距离考试结束：), so only the part
        // after the colon is coloured, such as 5天 in the five-day case.
        ValidateUtil.highlightText(mContext, viewHolder.tv_train, 7, trainStr.length(), trainStr, R.color.txt_red2);
        ValidateUtil.highlightText(mContext, viewHolder.tv_test, 7, testStr.length(), testStr, R.color.txt_red2);
        // 重置控件状态
        viewHolder.btn_testCenter.setVisibility(View.VISIBLE);
        // Both buttons are reset to visible before the branches below hide one, because a reused
        // row may still carry a hidden button from another item.
        viewHolder.btn_watchClass.setVisibility(View.VISIBLE);
        // A positive selected-class count is treated as purchased; 0 or less goes to the
        // not-purchased branch, which hides the exam and certificate buttons.
        if (item.getI_selClassNum() > 0) {
            // 考试控件是否展示
            if (item.getI_examSettings() == 3) {
                // Setting 3 hides the exam button, 2 hides the class button and 1 keeps the exam
                // button; any other value leaves both visible.
                viewHolder.btn_testCenter.setVisibility(View.GONE);
            } else if (item.getI_examSettings() == 2) {
                viewHolder.btn_watchClass.setVisibility(View.GONE);
            } else if (item.getI_examSettings() == 1) {
                viewHolder.btn_testCenter.setVisibility(View.VISIBLE);
            }
            // 证书控件是否展示
            if (item.getI_isPrintCert() == 1 && !loginBean.getS_learningsite().equals("branch.learning.example")) {
                // This replaces the earlier site-based visibility: the certificate shows only when
                // printing is enabled and the site differs.
                viewHolder.btn_watchCertificate.setVisibility(View.VISIBLE);
            } else {
                viewHolder.btn_watchCertificate.setVisibility(View.GONE);
            }
            // 是否通过
            if (item.getI_isqualified() == 1) {
                // A pass picks img_yiwancheng whatever the days left. Otherwise, a daysLeft of 0
                // or less picks img_weiwancheng with 查看课程, and a positive count picks img_zaixue
                // with 开始学习.
                viewHolder.img_pic.setBackgroundResource(R.mipmap.img_yiwancheng);
                viewHolder.btn_watchClass.setText("查看课程");
            } else {
                // 培训是否结束
                if (daysLeft <= 0) {
                    viewHolder.img_pic.setBackgroundResource(R.mipmap.img_weiwancheng);
                    viewHolder.btn_watchClass.setText("查看课程");
                } else {
                    viewHolder.img_pic.setBackgroundResource(R.mipmap.img_zaixue);
                    viewHolder.btn_watchClass.setText("开始学习");
                }
            }
        } else {
            // 初始状态，未购买
            viewHolder.img_pic.setBackgroundResource(R.mipmap.img_weigoumai);
            String s_signupETime = item.getS_signupETime();
            // An empty sign-up value counts as still open, while a non-empty value of 0 or less
            // closes sign-up; for example, "0" gives 报名结束 and "3" gives 开始选课.
            if (!TextUtils.isEmpty(s_signupETime) && Integer.parseInt(s_signupETime) <= 0) {
                viewHolder.btn_watchClass.setText("报名结束");
            } else {
                viewHolder.btn_watchClass.setText("开始选课");
            }
            viewHolder.btn_testCenter.setVisibility(View.GONE);
            viewHolder.btn_watchCertificate.setVisibility(View.GONE);
        }
        // The tags give onClick the item of this row, since the holder and its buttons are reused
        // across positions.
        viewHolder.btn_watchCertificate.setTag(item);
        viewHolder.btn_testCenter.setTag(item);

        return convertView;
    }

    /**
     * As an inner class, the holder lets its click handler read mContext and activity; xUtils
     * fills its fields from the view IDs in the annotations.
     */
    class StudyCenterViewHolder {
        @ViewInject(R.id.tv_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_end_test)
        private TextView tv_test;
        @ViewInject(R.id.tv_end_train)
        private TextView tv_train;
        @ViewInject(R.id.btn_watchClass)
        private TextView btn_watchClass;
        @ViewInject(R.id.btn_watchCertificate)
        private TextView btn_watchCertificate;
        @ViewInject(R.id.btn_testCenter)
        private TextView btn_testCenter;
        @ViewInject(R.id.img_pic)
        private ImageView img_pic;

        /**
         * xUtils routes clicks on the two buttons here once inject has run on the row. Neither
         * action is allowed before the start timestamp. Each failed check shows a toast, and its
         * break leaves the switch, so the later checks and the screen launch are skipped.
         */
        @org.xutils.view.annotation.Event({R.id.btn_watchCertificate, R.id.btn_testCenter})
        private void onClick(View view) {
            Intent intent = new Intent();
            StudyCenterInfo.DataBean dataBean = (StudyCenterInfo.DataBean) view.getTag();
            long startTime = Long.parseLong(dataBean.getS_stime());
            long today = Long.parseLong(DateUtils.toTimestamp(DateUtils.currentTime("yyyy-MM-dd"), "yyyy-MM-dd"));
            LogUtil.logError(" 今天时间戳 ： " + today + " , 开始时间（时间戳） ：" + startTime);
            if (today < startTime) {
                ToastUtil.showToast(mContext, "培训还未开始 !");
            } else {
                switch (view.getId()) {
                    // 考试中心
                    case R.id.btn_testCenter: {
                        // 判断考试时间是否结束
                        LogUtil.logError("考试结束时间 ： " + dataBean.getS_etime());
                        // This uses the same day count as the row's exam text: 0 or less means the
                        // exam period is over.
                        if (Integer.parseInt(dataBean.getS_etime()) <= 0) {
                            ToastUtil.showToast(mContext, "考试已结束!");
                            break;
                        }

                        // 是否已购买课程
                        if (dataBean.getI_selClassNum() == 0) {
                            ToastUtil.showToast(mContext, "你未购买此课程");
                            break;
                        }
                        // Only setting 1 requires full progress before the exam; any other setting
                        // reaches the exam screen once the course is purchased and not ended.
                        if (dataBean.getI_examSettings() == 1) {
                            if (dataBean.getF_Learning_Progress() < 100) {
                                ToastUtil.showToast(mContext, "未学完课程不允许考试哦");
                                break;
                            }
                        }
                        intent.setClass(mContext, ClassofExamActivity.class);
                        // The course id goes in as a String extra under the key id, the same form
                        // the certificate launch uses.
                        intent.putExtra("id", dataBean.getI_id() + "");
                        ActivityJumper.getInstance().startActivity(activity, intent, true);
                        break;
                    }

                    // 查看证书
                    case R.id.btn_watchCertificate:
                        if (dataBean.getI_selClassNum() == 0) {
                            ToastUtil.showToast(mContext, "你未购买此课程");
                            break;
                        }
                        LogUtil.logError(dataBean.getS_name() + " , 考试设置 ： " + dataBean.getI_examSettings()
                                + " , 是否打印证书 ： " + dataBean.getI_isPrintCert() + " , 学习进度 ：" + dataBean.getF_Learning_Progress()
                                        + "是否通过 ： " + dataBean.getI_isqualified()
                        );
                        // 1.当打印证书选项为“是”
                        if (dataBean.getI_isPrintCert() == 1) {
                            // 1.1 考试设置为 1：需学完课程并通过考试
                            if (dataBean.getI_examSettings() == 1) {
                                // 1.1.1 当学习时间已过，该用户未通过课程考试，提示您未通过此课程
                                if ((Integer.parseInt(dataBean.getS_etime())) <= 0
                                        && dataBean.getI_isqualified() == 0) {
                                    // Because this check comes before the progress and pass
                                    // checks, its message wins. For example, s_etime "0" with
                                    // isqualified 0 and progress 60 gives this toast rather than
                                    // the progress prompt.
                                    ToastUtil.showToast(mContext, "培训已结束，您未通过此课程");
                                    break;
                                }
                                // 1.1.2 当学习进度未达100%，提示先学习完全部课程
                                if (dataBean.getF_Learning_Progress() < 100) {
                                    ToastUtil.showToast(mContext, "请先学习完全部课程");
                                    break;
                                }
                                // 1.1.3 当考试未通过，提示先通过考试
                                if (dataBean.getI_isqualified() == 0) {
                                    ToastUtil.showToast(mContext, "请先通过考试");
                                    break;
                                }
                            }
                            // 1.2 考试设置为 2：需通过考试
                            else if (dataBean.getI_examSettings() == 2) {
                                // 1.2.1 当学习时间已过，该用户未通过课程考试，提示您未通过此课程
                                if ((Integer.parseInt(dataBean.getS_etime())) <= 0
                                        && dataBean.getI_isqualified() == 0) {
                                    ToastUtil.showToast(mContext, "培训已结束，您未通过此课程");
                                    break;
                                }
                                // 1.2.2 当考试未通过，提示先通过考试
                                if (dataBean.getI_isqualified() == 0) {
                                    ToastUtil.showToast(mContext, "请先通过考试");
                                    break;
                                }
                            }
                            // 1.3 考试设置为 3：不需要考试
                            else if (dataBean.getI_examSettings() == 3) {
                                // 1.3.1 当学习进度未达100%，提示先学习完全部课程
                                if (dataBean.getF_Learning_Progress() < 100) {
                                    ToastUtil.showToast(mContext, "请先学习完全部课程");
                                    break;
                                }
                            }
                            // Reached when the checks for the setting pass, or when the setting is
                            // none of 1, 2 or 3; in that case the certificate opens with no checks
                            // beyond purchase and start date.
                            intent.setClass(mContext, CertificateActivity.class);
                            intent.putExtra("id", dataBean.getI_id() + "");
                            ActivityJumper.getInstance().startActivity(activity, intent, true);
                            break;
                            // 当打印证书选项为“否”
                        } else {
                            // 提示不需要打印证书
                            ToastUtil.showToast(mContext, "不需要打印证书");
                            break;
                        }
                }
            }
        }
    }
}
