/*
 * Turns a list of answers into radio buttons, one per answer, and maps the checked button back to
 * its Answer by id. Freezing disables every button so the choice cannot change while frozen.
 */
package com.pelvatro.quiz.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvatro.quiz.models.Answer;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The options of the current question as radio buttons; frozen while an answer is being sent.
 */
public class AnswersBoard extends RadioGroup {
    public ArrayList<Answer> answers = new ArrayList<>();
    public boolean frozen;

    public AnswersBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initializeAnswerOptions(ArrayList<Answer> answers) {
        this.answers = answers;
        // The check is cleared before the old buttons go, so a leftover checked id cannot point
        // into the new list.
        clearCheck();
        removeAllViews();
        for (int i = 0; i < answers.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            // Ids start at 1, so a button's id minus one is its answer's index: the third answer
            // gets id 3, and getAnswer reads answers.get(2).
            button.setId(i + 1);
            button.setText(answers.get(i).getAnswerDescription());
            addView(button);
        }
    }

    /** The chosen option, or null when none is chosen. */
    public Answer getAnswer() {
        int id = getCheckedRadioButtonId();
        return id == NO_ID ? null : answers.get(id - 1);
    }

    public Collection<Answer> getAnswers() {
        return answers;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public void freeze() {
        setFrozen(true);
    }

    public void unfreeze() {
        setFrozen(false);
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
        // Only the buttons present now change; buttons added later by initializeAnswerOptions
        // start enabled even while frozen is true.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setEnabled(!frozen);
    }
}
