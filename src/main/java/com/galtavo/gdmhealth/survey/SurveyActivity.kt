/*
 * Shows a paged survey driven by SurveyViewModel: each state goes to render, and each one-off
 * event goes to handleSideEffects. A non-empty question list is loaded into the inner pager
 * adapter, and tapping on the indicator tabs is turned off. Each page's seek bar snaps to
 * multiples of SEEK_STEP_SIZE, and progress divided by that step gives a rating. The rating is
 * stored for that page whenever Back or Next is pressed. Next on the last page turns every rating
 * into an Answer and hands the list to the view model, and AnswerSaved then replaces the pager
 * with the feedback view.
 */
package com.galtavo.gdmhealth.survey

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.snackbar.Snackbar
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.logging.GdmLog
import com.galtavo.gdmhealth.common.util.mvi.BaseVMActivity
import com.galtavo.gdmhealth.databinding.ActivitySurveyBinding
import com.galtavo.gdmhealth.survey.model.Answer
import com.galtavo.gdmhealth.survey.model.Question
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.orbitmvi.orbit.viewmodel.observe
import java.util.Locale

class SurveyActivity : BaseVMActivity<SurveyViewModel>()
{
    // region View Binding
    private lateinit var binding: ActivitySurveyBinding
    // endregion

    // region Class Variables
    private var pageAdapter: QuestionnairePageAdapter? = null
    // endregion

    // region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        binding = ActivitySurveyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.surveyTextFeedback.movementMethod = LinkMovementMethod.getInstance() // need to set to make clickable

        // view setup
        binding.surveyIndicator.visibility = View.VISIBLE
        // The indicator and pager start visible and the feedback panel hidden, and showFeedback
        // reverses this.
        binding.surveyPager.visibility = View.VISIBLE
        binding.surveyFeedback.visibility = View.GONE
        binding.surveyEnd.setOnClickListener {
            finish()
        }
        binding.surveyClose.setOnClickListener {
            finish()
        }

        // Setup the pager
        pageAdapter = QuestionnairePageAdapter()
        // The indicator is linked to the pager here, before any adapter exists; its tabs are built
        // once showQuestions assigns the adapter.
        binding.surveyIndicator.setupWithViewPager(binding.surveyPager, true)

        // The adapter must already exist at this point, because render can call showQuestions,
        // which dereferences pageAdapter with !!.
        viewModel.observe(this, ::render, ::handleSideEffects)
    }
    // endregion

    // region Rendering Methods

    @VisibleForTesting
    fun render(state: SurveyState) {
        showLoader(state.showLoading)
        // Null questions means nothing has loaded yet, so only the loader is updated; an empty
        // list is treated as a load failure.
        val questions = state.questions ?: return

        if (questions.isNotEmpty())
            showQuestions(questions)
        else
            showLoadError()
    }

    @VisibleForTesting
    fun handleSideEffects(sideEffect: SurveySideEffect) {
        // AnswerSaved hides the survey and shows feedback; Snackbar carries a string resource id.
        if (sideEffect is SurveySideEffect.AnswerSaved) {
            showFeedback()
        } else if (sideEffect is SurveySideEffect.Snackbar) {
            Snackbar.make(findViewById(android.R.id.content), sideEffect.message, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun showLoader(showLoader: Boolean) {
        binding.surveyLoader.visibility = if (showLoader) View.VISIBLE else View.GONE
    }

    private fun showFeedback() {
        binding.surveyIndicator.visibility = View.GONE
        binding.surveyPager.visibility = View.GONE
        binding.surveyFeedback.visibility = View.VISIBLE
    }

    private fun showQuestions(questions: List<Question>)
    {
        // setQuestions resets every rating to the middle value, so any later state that still
        // carries questions discards the user's choices.
        pageAdapter!!.setQuestions(questions)
        pageAdapter!!.notifyDataSetChanged()

        binding.surveyPager.adapter = pageAdapter

        // disable tab clicks
        val tabLayout = binding.surveyIndicator.getChildAt(0) as LinearLayout
        tabLayout.isEnabled = false

        for (i in 0 until tabLayout.childCount) {
            tabLayout.getChildAt(i).isClickable = false
        }
    }

    private fun showLoadError()
    {
        GdmLog.e(TAG, "Failed to load questions")
        Snackbar.make(binding.surveyContainer, R.string.failed_load_survey, Snackbar.LENGTH_SHORT).show()
    }
    // endregion

    // region Classes
    private inner class QuestionnairePageAdapter : PagerAdapter()
    {
        /**
         * Both arrays are filled together by setQuestions, and index i of ratings belongs to
         * question i; before that they are null and getCount returns 0.
         */
        private var questions: Array<Question>? = null
        private var ratings: IntArray? = null

        override fun getCount(): Int {
            return questions?.size ?: 0
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // The page view itself is the key object returned by instantiateItem.
            return view == obj
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any
        {
            // the page for this position
            val selectedPage = LayoutInflater.from(this@SurveyActivity).inflate(R.layout.page_survey, collection, false) as ViewGroup

            val qSeekBar = selectedPage.findViewById<SeekBar>(R.id.survey_seekbar)
            val qTitle = selectedPage.findViewById<TextView>(R.id.survey_title)
            val qText = selectedPage.findViewById<TextView>(R.id.survey_question)
            val qImage = selectedPage.findViewById<ImageView>(R.id.survey_image)

            // navigation buttons
            val qBack = selectedPage.findViewById<Button>(R.id.survey_back)
            val qNext = selectedPage.findViewById<Button>(R.id.survey_next)
            
            // fill in the page values
            qTitle.text = String.format(Locale.getDefault(), "%s %d", getString(R.string.survey_question), position + 1)
            qText.text = questions!![position].question

            qBack.setOnClickListener {
                // The rating is stored before leaving the page, so the page restores its value if
                // it is recreated; for example, progress 75 / 25 stores 3.
                ratings!![position] = qSeekBar.progress / SEEK_STEP_SIZE
                // Back on the first page closes the activity without saving anything.
                if (position == 0) {
                    finish()
                }
                else {
                    binding.surveyPager.currentItem = position - 1
                }
            }
            
            qNext.setOnClickListener {
                ratings!![position] = qSeekBar.progress / SEEK_STEP_SIZE
                if (position == questions!!.size - 1) {
                    // NOTE: user has got to the end of the questions
                    val answers: MutableList<Answer> = mutableListOf()
                    for (i in questions!!.indices) {
                        // The stored value is the rating plus one, as text, so the middle rating 2
                        // is sent as "3".
                        answers.add(Answer(questions!![i].uuid, (ratings!![i] + 1).toString()))
                    }
                    viewModel.saveAnswers(answers)
                }
                else {
                    binding.surveyPager.currentItem = position + 1
                }
            }

            // set seekbar and start rating state
            qSeekBar.progress = ratings!![position] * SEEK_STEP_SIZE
            setFaceRating(ratings!![position], qImage)
            
            qSeekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        // A drag to 60 snaps to (60 / 25) * 25 = 50. Setting the progress triggers
                        // this listener again with fromUser false, and that second call updates
                        // the face.
                        seekBar.progress = (progress / SEEK_STEP_SIZE) * SEEK_STEP_SIZE
                    }
                    val x = seekBar.progress / SEEK_STEP_SIZE
                    setFaceRating(x, qImage)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // do nothing
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // do nothing
                }
            })

            collection.addView(selectedPage)
            return selectedPage
        }
        
        /**
         * Ratings 0 through 4 each select their own face; any other value is logged and shows the
         * middle face.
         */
        private fun setFaceRating(value: Int, image: ImageView)
        {
            when (value) {
                0 -> image.setImageResource(R.drawable.illustration_face_rating1) // very poor
                1 -> image.setImageResource(R.drawable.illustration_face_rating2) // poor
                2 -> image.setImageResource(R.drawable.illustration_face_rating3) // average
                3 -> image.setImageResource(R.drawable.illustration_face_rating4) // good
                4 -> image.setImageResource(R.drawable.illustration_face_rating5) // very good
                else -> {
                    GdmLog.e(TAG, "Unexpected rating value %d", value)
                    image.setImageResource(R.drawable.illustration_face_rating3)
                }
            }
        }
        
        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            // Pairs with the addView in instantiateItem, so the pager holds only the pages it has
            // instantiated.
            collection.removeView(view as View)
        }
        
        fun setQuestions(questions: List<Question>) {
            this.questions = questions.toTypedArray()
            ratings = IntArray(questions.size) { 2 } // every rating starts at the middle face
        }
    }
    // endregion

    override val viewModel: SurveyViewModel by viewModel()

    companion object
    {
        private const val TAG = "SurveyActivity"
        // The number of seek bar progress units that make up one rating step.
        const val SEEK_STEP_SIZE = 25
    }
}
