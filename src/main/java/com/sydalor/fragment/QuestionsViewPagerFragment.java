/*
 * Holds only the ExamQuestionType enum, which pairs each question kind with the Chinese label
 * returned by getChineseName.
 */
package com.sydalor.fragment;

import android.support.v4.app.Fragment;

public class QuestionsViewPagerFragment extends Fragment {

    /**
     * 题型及其中文名称
     */
    public enum ExamQuestionType {
        SingleChoice("单选题"), MultipleChoice("多选题"), Judge("判断题"), AskQuestion("问答题"), B0("B型题");

        private final String chineseName;

        ExamQuestionType(String chineseName) {
            this.chineseName = chineseName;
        }

        public String getChineseName() {
            return chineseName;
        }
    }
}
