/*
 * Shows one exam question and records the user's choice. onCreateView reads the question, its
 * answer record and its position from the arguments, then sets the type label and the numbered
 * title. showAnswers adds one button per option: a CheckBox for multiple choice, a RadioButton
 * otherwise. Each click goes to choose, which updates the option flags, resets every button from
 * them, and rewrites the answer text, correctness and score on the record.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.TestListInfo;
import com.example.administrator.yiluxue.ui.entity.TestPutJsonInfo;

import java.util.List;

/**
 * 一道考题. Arguments: "listbean" (the question), "jsonList" (its answer record) and "position".
 * Question type i_type: 1 单选, 2 多选, 3 判断. A choice is kept on the options (isCheck) and written
 * into the answer record that ExamingActivity holds: s_answers is the chosen options' text joined
 * with ",", i_iscorrect is "1" when exactly the correct options are chosen, and score is the
 * question's points.
 */
public class TestFragment extends BaseFragment {

    private View rootView;
    private TestListInfo.ListBean question;
    private TestPutJsonInfo answer;
    private LinearLayout answerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_test, container, false);
        Bundle bundle = getArguments();
        // The arguments must have been set with these keys. A missing bundle or question makes the
        // code below throw NullPointerException.
        question = (TestListInfo.ListBean) bundle.getSerializable("listbean");
        answer = (TestPutJsonInfo) bundle.getSerializable("jsonList");
        // Zero-based index, shown one-based in the title.
        int position = bundle.getInt("position");

        TextView tv_type = (TextView) rootView.findViewById(R.id.tv_test_type);
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_test_title);
        answerLayout = (LinearLayout) rootView.findViewById(R.id.layout_test_answers);
        // Any i_type other than 2 or 3, including 1, is labelled 单选题.
        if (question.getI_type() == 2) {
            tv_type.setText("多选题");
        } else if (question.getI_type() == 3) {
            tv_type.setText("判断题");
        } else {
            tv_type.setText("单选题");
        }
        // For example, position 0, title "X" and 2 points give "1、X（2分）".
        tv_title.setText((position + 1) + "、" + question.getS_title() + "（" + question.getD_score() + "分）");
        showAnswers();
        return rootView;
    }

    private void showAnswers() {
        List<TestListInfo.ListBean.AnswerListBean> options = question.getAnswerList();
        for (int i = 0; i < options.size(); i++) {
            final TestListInfo.ListBean.AnswerListBean option = options.get(i);
            // The RadioButtons go straight into a LinearLayout, not a RadioGroup, so nothing makes
            // them exclusive automatically. choose clears the other options by hand.
            CompoundButton button = question.getI_type() == 2 ? new CheckBox(getContext()) : new RadioButton(getContext());
            // Letters run from 'A', so the third option is C. The char cast makes + join text
            // instead of adding numbers.
            button.setText((char) ('A' + i) + "、" + option.getS_answers());
            button.setTextSize(15);
            // Restores earlier choices when the view is rebuilt, since isCheck lives on the option
            // objects.
            button.setChecked(option.isCheck());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choose(option);
                }
            });
            // choose relies on child i of answerLayout being the button for option i.
            answerLayout.addView(button);
        }
    }

    private void choose(TestListInfo.ListBean.AnswerListBean chosen) {
        List<TestListInfo.ListBean.AnswerListBean> options = question.getAnswerList();
        if (question.getI_type() == 2) {
            // In multiple choice, a tap flips only the tapped option.
            chosen.setCheck(!chosen.isCheck());
        } else {
            // Single choice and true/false mark only the tapped option, by identity comparison,
            // and clear the rest. Tapping an already chosen option therefore keeps it chosen.
            for (TestListInfo.ListBean.AnswerListBean option : options) {
                option.setCheck(option == chosen);
            }
        }
        StringBuilder text = new StringBuilder();
        boolean chosenAny = false;
        boolean allMatch = true;
        // One pass builds the answer text in option order, compares each option against the key,
        // and redraws every button.
        for (int i = 0; i < options.size(); i++) {
            TestListInfo.ListBean.AnswerListBean option = options.get(i);
            if (option.isCheck()) {
                if (chosenAny) {
                    text.append(",");
                }
                text.append(option.getS_answers());
                chosenAny = true;
            }
            // Any option whose chosen state differs from its key breaks the match. For example,
            // with key A,C and only A chosen, the check fails at C.
            if (option.isCheck() != (option.getI_iscorrect() == 1)) {
                allMatch = false;
            }
            ((CompoundButton) answerLayout.getChildAt(i)).setChecked(option.isCheck());
        }
        // For example, chosen options with texts "x" and "y" give "x,y". With none chosen, the
        // text is empty.
        answer.setS_answers(text.toString());
        // chosenAny stops a blank answer from counting as right when no option is marked correct.
        answer.setI_iscorrect(chosenAny && allMatch ? "1" : "0");
        // Points are written even for a wrong answer, so the record always holds the question's
        // worth.
        answer.setScore(question.getD_score());
    }
}
