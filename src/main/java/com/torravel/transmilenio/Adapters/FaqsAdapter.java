/*
 * Shows frequently asked questions as RecyclerView rows, each with a question title and an HTML
 * answer whose links can be tapped. The adapter inflates item_ayuda rows and acts as their click
 * listener, passing taps to the listener set through setOnClickListener. Each holder's
 * bindQuestions fills both text views for its item.
 */
package com.torravel.transmilenio.Adapters;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Models.Question;
import com.torravel.transmilenio.R;

import java.util.ArrayList;

public class FaqsAdapter extends RecyclerView.Adapter<FaqsAdapter.FaqsViewHolder> implements View.OnClickListener {
    private ArrayList<Question> questions;
    /**
     * Receives taps on whole rows. It stays null until setOnClickListener is called, and until
     * then taps are ignored.
     */
    private View.OnClickListener listener;

    public FaqsAdapter(ArrayList<Question> questions) {
        this.questions = questions;
    }

    @Override
    public int getItemCount() {
        return this.questions.size();
    }

    @Override
    public void onClick(View v) {
        if (listener!=null) {
            listener.onClick(v);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull FaqsViewHolder holder, int position) {
        holder.bindQuestions(questions.get(position));
    }

    @NonNull
    @Override
    public FaqsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ayuda, parent, false);
        // The adapter itself is the row listener, so a listener set later still applies to rows
        // created earlier.
        view.setOnClickListener(this);
        return new FaqsViewHolder(view);
    }

    static class FaqsViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTittle, tvMessage;

        FaqsViewHolder(View itemView) {
            super(itemView);
            tvTittle = itemView.findViewById(R.id.tvTittle);
            tvMessage = itemView.findViewById(R.id.tvMessage);
        }

        void bindQuestions(Question question) {
            // A row is filled only when the question text, the answer and the answer text are all
            // present. Otherwise the views are emptied.
            if (question.getTexto()!=null&&question.getRespuesta()!=null&&question.getRespuesta().getTexto()!=null){
                tvTittle.setText(Html.fromHtml(question.getTexto()));
                // LinkMovementMethod lets the user tap links inside the answer's HTML, not just
                // see them.
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                tvMessage.setText(Html.fromHtml(question.getRespuesta().getTexto()));
            }else{
                // Rows are recycled, so clearing both views keeps a reused row from showing the
                // previous question's text.
                tvTittle.setText("");
                tvMessage.setText("");
            }
        }
    }
}
