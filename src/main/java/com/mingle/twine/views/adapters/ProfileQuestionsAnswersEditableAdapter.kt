/*
 * Shows three fixed slots for a user's question answers: the first answers.size slots show a
 * question with its answer, and the remaining slots show a plus-icon placeholder. Each slot's
 * position picks its color, pink, cyan or blue, for both kinds of row, so a color stays tied to
 * its slot rather than to an answer. Taps go to the listener: placeholder taps carry only the
 * position, and answer taps carry the position and the answer.
 */
package com.mingle.twine.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mingle.EuropianMingle.R
import com.mingle.global.utils.ThemeUtil
import com.mingle.twine.databinding.ViewProfileQuestionAnswerItemBinding
import com.mingle.twine.models.UserQuestionAnswer

class ProfileQuestionsAnswersEditableAdapter(
    userQuestionAnswers: List<UserQuestionAnswer>?,
    private val listener: ProfileQuestionsAnswersEditableAdapter.Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_ANSWER = 0
        private const val VIEW_TYPE_PLACEHOLDER = 1

        // max number of allowed question-answer items
        private const val MAX_SIZE = 3

        /**
         * These indexes are compared with the adapter position when binding, so slot 0 is pink, 1
         * is cyan and 2 is blue.
         */
        private const val COLOR_INDEX_PINK = 0
        private const val COLOR_INDEX_CYAN = 1
        private const val COLOR_INDEX_BLUE = 2
    }


    interface Listener {
        fun onPlaceholderSelected(position: Int)
        fun onAnswerSelected(position: Int, userQuestionAnswer: UserQuestionAnswer)
    }

    /**
     * Filled once from the constructor argument; a null list gives three placeholders.
     */
    private val answers = ArrayList<UserQuestionAnswer>()

    init {
        userQuestionAnswers?.let {
            answers.addAll(it)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with one answer, position 0 is an answer and positions 1 and 2 are
        // placeholders; with four or more answers, all three slots are answers and the extras are
        // never shown.
        return if (position < answers.size) {
            VIEW_TYPE_ANSWER
        } else {
            VIEW_TYPE_PLACEHOLDER
        }
    }

    /**
     * Always three rows whatever the number of answers, which is why positions past the answers
     * fall through to placeholders.
     */
    override fun getItemCount(): Int = MAX_SIZE

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_ANSWER -> {
                val answerViewHolder = holder as UserQuestionAnswerViewHolder
                // The index is within answers because the answer type is only returned for
                // positions below answers.size.
                answerViewHolder.bind(answers[position])
            }
            VIEW_TYPE_PLACEHOLDER -> {
                val placeholderViewHolder = holder as PlaceholderViewHolder
                placeholderViewHolder.bindPlaceholder()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Both view types inflate the same layout; the holders differ only in which views they
        // show and how they bind, so each bind sets visibility explicitly.
        return when (viewType) {
            VIEW_TYPE_ANSWER -> {
                val selectedBinding =
                    ViewProfileQuestionAnswerItemBinding.inflate(layoutInflater, parent, false)
                UserQuestionAnswerViewHolder(selectedBinding)
            }
            else -> {
                val selectableBinding =
                    ViewProfileQuestionAnswerItemBinding.inflate(layoutInflater, parent, false)
                PlaceholderViewHolder(selectableBinding)
            }
        }
    }

    inner class PlaceholderViewHolder(private val binding: ViewProfileQuestionAnswerItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindPlaceholder() {
            // The texts are made invisible rather than gone, so they still take up their space in
            // the layout.
            binding.questionText.visibility = View.INVISIBLE
            binding.answerText.visibility = View.INVISIBLE
            binding.plusIcon.visibility = View.VISIBLE

            val context = binding.root.context
            // The color is chosen from the holder's adapter position, which is 0, 1 or 2 because
            // the count is fixed at three.
            when (bindingAdapterPosition) {
                COLOR_INDEX_PINK -> {
                    // icon color
                    val color = ContextCompat.getColor(context, R.color.pink)
                    ThemeUtil.setTint(binding.plusIcon, color)

                    // background
                    binding.cardView.setBackgroundResource(R.drawable.shape_user_question_answer_pink)
                }
                COLOR_INDEX_CYAN -> {
                    // icon color
                    val color = ContextCompat.getColor(context, R.color.cyan)
                    ThemeUtil.setTint(binding.plusIcon, color)

                    // background
                    binding.cardView.setBackgroundResource(R.drawable.shape_user_question_answer_cyan)
                }
                COLOR_INDEX_BLUE -> {
                    // icon color
                    val color = ContextCompat.getColor(context, R.color.blue)
                    ThemeUtil.setTint(binding.plusIcon, color)

                    // background
                    binding.cardView.setBackgroundResource(R.drawable.shape_user_question_answer_blue)
                }
            }

            binding.root.setOnClickListener {
                // Reports only the slot position, since no answer exists for this slot yet.
                listener.onPlaceholderSelected(bindingAdapterPosition)
            }
        }

    }

    inner class UserQuestionAnswerViewHolder(private val binding: ViewProfileQuestionAnswerItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(userQuestionAnswer: UserQuestionAnswer) {
            binding.questionText.visibility = View.VISIBLE
            binding.answerText.visibility = View.VISIBLE
            binding.plusIcon.visibility = View.INVISIBLE

            val context = binding.root.context
            // Same position-to-color mapping as the placeholder, applied to both texts instead of
            // the icon.
            when (bindingAdapterPosition) {
                COLOR_INDEX_PINK -> {
                    // text color
                    val color = ContextCompat.getColor(context, R.color.pink)
                    binding.questionText.setTextColor(color)
                    binding.answerText.setTextColor(color)

                    // background
                    binding.cardView.setBackgroundResource(R.drawable.shape_user_question_answer_pink)
                }
                COLOR_INDEX_CYAN -> {
                    // text color
                    val color = ContextCompat.getColor(context, R.color.cyan)
                    binding.questionText.setTextColor(color)
                    binding.answerText.setTextColor(color)

                    // background
                    binding.cardView.setBackgroundResource(R.drawable.shape_user_question_answer_cyan)
                }
                COLOR_INDEX_BLUE -> {
                    // text color
                    val color = ContextCompat.getColor(context, R.color.blue)
                    binding.questionText.setTextColor(color)
                    binding.answerText.setTextColor(color)

                    // background
                    binding.cardView.setBackgroundResource(R.drawable.shape_user_question_answer_blue)
                }
            }

            binding.questionText.text = userQuestionAnswer.questionText
            binding.answerText.text = userQuestionAnswer.answerText
            binding.root.setOnClickListener {
                // The answer object is captured at bind time and passed back with the holder's
                // position read at tap time.
                listener.onAnswerSelected(bindingAdapterPosition, userQuestionAnswer)
            }
            binding.executePendingBindings()
        }

    }

}
