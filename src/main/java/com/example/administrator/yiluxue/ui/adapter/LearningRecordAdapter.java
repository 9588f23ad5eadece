/*
 * Binds one learning-record entry to an item_learning_record row through the base recycler
 * adapter's convert callback. convert fills in the course name, training year, end date and
 * class-hour counts. It then derives a status text from the exam setting, the progress and the
 * qualified flag, checked against today's date. The same three values decide which exam,
 * exam-result and certificate label/value pairs the three private toggles show. Only the
 * certificate view is registered for child clicks.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.text.TextUtils;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.base.AdapterViewHolder;
import com.example.administrator.yiluxue.ui.adapter.base.BaseRecyclerAdapter;
import com.example.administrator.yiluxue.util.DateUtils;
import com.example.administrator.yiluxue.ui.entity.LearningRecordInfo;

import java.util.List;

public class LearningRecordAdapter extends BaseRecyclerAdapter<LearningRecordInfo.DataBean, AdapterViewHolder> {
    /**
     * Every row uses the single item_learning_record layout, and the list given here goes straight
     * to the base adapter.
     */
    public LearningRecordAdapter(List<LearningRecordInfo.DataBean> data) {
        super(R.layout.item_learning_record, data);
    }

    /**
     * Only forwards to the base implementation, so binding behaves as if this method were not
     * overridden.
     */
    @Override
    protected void bindItem(AdapterViewHolder helper, LearningRecordInfo.DataBean item, int position) {
        super.bindItem(helper, item, position);
    }

    @Override
    protected void convert(AdapterViewHolder helper, LearningRecordInfo.DataBean item) {
        // 课程名称
        helper.setText(R.id.tv_item_learn_record_class_name, nonEmptyText(item.getS_name()));
        // 培训年度
        int trainYears = item.getI_trainYears();
        // Any value above 0 gets the 年 suffix; 0 or a negative value shows 暂无 instead.
        helper.setText(R.id.tv_item_learn_record_train_year, trainYears > 0 ? trainYears + "年" : "暂无");
        // 结束时间
        String etime = item.getS_etime();
        helper.setText(R.id.tv_item_learn_record_end_time, nonEmptyText(DateUtils.formatTimestamp(etime, "s", "yyyy-MM-dd")));
        // 选课课时
        helper.setText(R.id.tv_item_learn_record_select_hours, Integer.toString(item.getI_selClassNum()) + "课时");
        // 已学习课时
        helper.setText(R.id.tv_item_learn_record_learned_hours, Integer.toString(item.getI_LearningClassNum()) + "课时");


        int examSettings = item.getI_examSettings();
        int learnPro = item.getF_Learning_Progress();
        int isQualify = item.getI_isqualified();

        // An empty end time becomes 0, so the record counts as past its end whenever today's value
        // is positive. A non-numeric string makes parseLong throw NumberFormatException.
        long endTime = TextUtils.isEmpty(etime) ? 0L : Long.parseLong(etime);
        // Formatting the current date as yyyy-MM-dd and converting that string back drops the time
        // of day, so the check below compares per day.
        long now = Long.parseLong(DateUtils.toTimestamp(DateUtils.currentTime("yyyy-MM-dd"), "yyyy-MM-dd"));
        // 学习状态  1.未完成   2.学习中    3.已完成
        String learningStatus = "";
        // Completion depends on the exam setting: 1 needs full progress and a pass, 2 needs only a
        // pass, 3 needs only full progress. For example, setting 2 with progress 40 and isQualify
        // 1 gives 已完成, while setting 1 with progress 100 and isQualify 0 falls through to the date
        // check.
        if ((examSettings == 1 && learnPro == 100 && isQualify == 1) || (examSettings == 2 && isQualify == 1) || (examSettings == 3 && learnPro == 100)) {
            learningStatus = "已完成";
        } else {
            // An end time strictly before today gives 未完成; otherwise the row shows 学习中, so a
            // course that ends today still shows as in progress.
            if (endTime < now) {
                learningStatus = "未完成";
            } else {
                learningStatus = "学习中";
            }
        }
        helper.setText(R.id.tv_item_learn_record_learn_status, nonEmptyText(learningStatus));
        // 已学习进度
        helper.setText(R.id.tv_item_learn_record_learned_progress, Integer.toString(learnPro) + "%");
        String examResultText = "", examText = "";
        int isCert = item.getI_isPrintCert();
        // 1. 不需要考试
        if (examSettings == 3) {
            examText = "不需要考试";
            // Courses without an exam hide both the score pair and the result pair; each toggle
            // switches a label and its value together.
            setExamVisible(helper, false);
            setExamResultVisible(helper, false);
            // 证书（＝是   学习进度＝100）
            if (isCert == 1 && learnPro == 100) {
                setCertVisible(helper, true);
            } else {
                setCertVisible(helper, false);
            }
        }
        // 2. 需要考试
        else {
            // 2.1 isQualified==-1  未考试      不显示给考试成绩，考试结果，证书
            if (isQualify == -1) {
                examText = "未考试";
                setExamVisible(helper, false);
                setExamResultVisible(helper, false);
                setCertVisible(helper, false);
            }
            // 2.2 已考试
            else {
                examText = "是";
                // Within the examined branch, 1 gives 合格 and shows the certificate only when
                // isCert is 1, while 0 gives 未合格 and hides it; both outcomes show the score and
                // result pairs.
                if (isQualify == 1) {
                    examResultText = "合格";
                    // 证书的需要显示与否 （=是  显示      =否  不显示)
                    if (isCert == 1) {
                        setCertVisible(helper, true);
                    } else {
                        setCertVisible(helper, false);
                    }
                }
                if (isQualify == 0) {
                    examResultText = "未合格";
                    setCertVisible(helper, false);
                }
                setExamVisible(helper, true);
                setExamResultVisible(helper, true);
            }
        }
        helper.setText(R.id.tv_item_learn_record_exam, nonEmptyText(examText));
        // The score and result texts are written on every bind, even while their views are hidden,
        // so each recycled row carries the current item's values.
        helper.setText(R.id.tv_item_learn_record_exam_score, nonEmptyText(Integer.toString(item.getF_exam_score())));
        helper.setText(R.id.tv_item_learn_record_exam_result, nonEmptyText(examResultText));
        // The certificate view is registered for child clicks on each bind, whether or not it is
        // visible.
        helper.addOnClickListener(R.id.tv_item_learn_record_cert);
    }

    private void setExamVisible(AdapterViewHolder helper, boolean visible) {
        // Pairs a label view with its value view so the two are always shown or hidden together;
        // the chained call works because setVisible returns a holder.
        helper.setVisible(R.id.tv_item_learn_record_exam_score_key, visible)
                .setVisible(R.id.tv_item_learn_record_exam_score, visible);
    }

    private void setExamResultVisible(AdapterViewHolder helper, boolean visible) {
        helper.setVisible(R.id.tv_item_learn_record_exam_result_key, visible)
                .setVisible(R.id.tv_item_learn_record_exam_result, visible);
    }

    private void setCertVisible(AdapterViewHolder helper, boolean visible) {
        helper.setVisible(R.id.tv_item_learn_record_cert_key, visible)
                .setVisible(R.id.tv_item_learn_record_cert, visible);
    }
}
