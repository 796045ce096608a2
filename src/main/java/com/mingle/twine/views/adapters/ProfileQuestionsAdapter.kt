/*
 * Lists the available profile questions as tappable rows and reports the tapped row's position and
 * question to the listener. It keeps its own copy of the questions and never changes it after
 * construction.
 */
package com.mingle.twine.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mingle.twine.databinding.ViewProfileQuestionItemBinding
import com.mingle.twine.models.UserProfileProperty

class ProfileQuestionsAdapter(
    availableQuestions: List<UserProfileProperty>,
    private val listener: ProfileQuestionsAdapter.Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onQuestionSelected(position: Int, selectedQuestion: UserProfileProperty)
    }

    private val questions = ArrayList<UserProfileProperty>()

    init {
        // The list is copied once here, so later changes to the caller's list are not shown.
        questions.addAll(availableQuestions)
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every row uses the one holder type, so this cast always matches what onCreateViewHolder
        // returns.
        val questionViewHolder = holder as QuestionViewHolder
        questionViewHolder.bind(questions[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): RecyclerView.ViewHolder {
        val binding = ViewProfileQuestionItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return QuestionViewHolder(binding)
    }

    inner class QuestionViewHolder(private val binding: ViewProfileQuestionItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(question: UserProfileProperty) {
            binding.question.text = question.name
            binding.root.setOnClickListener {
                // The question is captured when the row is bound, while the position is read from
                // the holder at tap time.
                listener.onQuestionSelected(bindingAdapterPosition, question)
            }
        }

    }

}
