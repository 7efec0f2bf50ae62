/*
 * Flips a comment between original and current text on each click, storing the choice on the
 * comment and showing the result in a TextView fixed at construction.
 */
package app.comments.adapter;

import android.view.View;
import android.widget.TextView;

import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentTextViewToggleListener implements View.OnClickListener {

    public final PostComment comment;
    public final TextView textView;

    public CommentTextViewToggleListener(PostComment comment, TextView textView) {
        this.comment = comment;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        // The flag is flipped before the text is chosen, so the first click from false shows the
        // original text.
        comment.setShow_original_text(!comment.isShow_original_text());

        textView.setText(
                String.valueOf(comment.isShow_original_text() ? comment.getOriginal_text() : comment.getComment())
        );
    }
}
