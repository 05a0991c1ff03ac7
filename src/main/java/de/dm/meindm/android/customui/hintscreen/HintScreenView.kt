/*
 * Shows a hint screen with an optional title, description, benefit list, image and two buttons,
 * all inflated from one layout. Content comes either from XML attributes, read once in the init
 * block, or from the public setters later. Every setter hides its view when given null or empty
 * content. The description and the benefit list share one slot: whichever is last given non-empty
 * content hides the other.
 */
package de.dm.meindm.android.customui.hintscreen

import accessibility.AccessibilityText
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import click.DebouncedClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.dm.meindm.android.R

@Suppress("TooManyFunctions")
open class HintScreenView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attrs, defStyleAttr) {
        init {
            // Inflation must come first, because every view getter below calls findViewById and
            // would fail on a view that is not there yet.
            inflate(context, R.layout.hint_screen, this)

            // With null attrs nothing is applied, and the views keep their layout defaults.
            attrs?.let {
                context.obtainStyledAttributes(it, R.styleable.HintScreen).apply {
                    try {
                        setTitle(getString(R.styleable.HintScreen_hintScreenTitle))
                        setDescriptionText(getString(R.styleable.HintScreen_hintScreenDescriptionText))
                        setButtonText(getString(R.styleable.HintScreen_hintScreenButtonPrimary))
                        setSecondaryButtonText(getString(R.styleable.HintScreen_hintScreenButtonSecondary))
                        setImage(getDrawable(R.styleable.HintScreen_hintScreenImage))
                        // Benefits are set after the description, so a non-empty benefits
                        // attribute hides the description set just above.
                        setBenefits(getTextArray(R.styleable.HintScreen_hintScreenBenefits))
                        // This background goes to the inner container. If the attribute is
                        // missing, getDrawable returns null and clears the container's background.
                        hintViewContainer.background = getDrawable(R.styleable.HintScreen_android_background)
                    } finally {
                        // Recycling in finally returns the typed array even when one of the
                        // setters throws.
                        recycle()
                    }
                }
            }
        }

        // Each of these getters calls findViewById on every access and has no backing field, which
        // is why the init block can use them before their declarations.
        private val hintViewTitle: MaterialTextView
            get() = findViewById(R.id.hintTitle)

        private val hintViewContainer: View
            get() = findViewById(R.id.hintContainer)

        private val hintViewButtonPrimary: MaterialButton
            get() = findViewById(R.id.hintButtonPrimary)

        private val hintViewButtonSecondary: MaterialButton
            get() = findViewById(R.id.hintButtonSecondary)

        private val hintViewDescription: MaterialTextView
            get() = findViewById(R.id.hintDescription)

        private val hintViewBenefitsLayout: ViewGroup
            get() = findViewById(R.id.hintBenefitsLayout)

        private val hintViewImage: ImageView
            get() = findViewById(R.id.hintImage)

        fun setTitle(
            @StringRes title: Int?,
        ) {
            // A null id passes null on, which hides the title.
            setTitle(title?.let { resources.getString(it) })
        }

        fun setTitle(title: String?) {
            hintViewTitle.text = title
            if (title.isNullOrEmpty()) {
                hintViewTitle.visibility = GONE
            } else {
                hintViewTitle.text = title
                hintViewTitle.visibility = VISIBLE
            }
        }

        fun setDescriptionText(
            @StringRes text: Int?,
        ) {
            setDescriptionText(text?.let { resources.getString(it) })
        }

        fun setDescriptionText(description: String?) {
            // Non-empty text shows the description and hides the benefit list; null or empty text
            // hides only the description.
            if (!description.isNullOrEmpty()) {
                hintViewDescription.text = description
                hintViewDescription.visibility = VISIBLE
                hintViewBenefitsLayout.visibility = GONE
            } else {
                hintViewDescription.visibility = GONE
            }
        }

        // The listener is wrapped in DebouncedClickListener and replaces any listener set on the
        // button before.
        fun setSecondaryButtonListener(listener: View.OnClickListener) {
            hintViewButtonSecondary.setOnClickListener(DebouncedClickListener(listener))
        }

        fun setSecondaryButtonText(
            @StringRes text: Int?,
        ) {
            val buttonText = text?.let { resources.getString(it) }
            updateButton(buttonText, hintViewButtonSecondary)
        }

        fun setSecondaryButtonText(buttonText: String?) {
            updateButton(buttonText, hintViewButtonSecondary)
        }

        fun setPrimaryButtonListener(listener: View.OnClickListener) {
            hintViewButtonPrimary.setOnClickListener(DebouncedClickListener(listener))
        }

        fun setButtonText(
            @StringRes text: Int?,
        ) {
            val buttonText = text?.let { resources.getString(it) }
            updateButton(buttonText, hintViewButtonPrimary)
        }

        fun setButtonText(buttonText: String?) {
            updateButton(buttonText, hintViewButtonPrimary)
        }

        private fun updateButton(
            buttonText: String?,
            button: MaterialButton,
        ) {
            // Null or empty text hides the button and keeps its previous text.
            if (buttonText.isNullOrEmpty()) {
                button.visibility = GONE
            } else {
                button.text = buttonText
                button.visibility = VISIBLE
            }
        }

        fun setBenefits(
            @ArrayRes benefits: Int?,
        ) {
            // A null id becomes an empty array, so the benefit list ends up hidden. The String
            // array is copied into an ArrayList, which is accepted as a List of CharSequence.
            val benefitsList = benefits?.let { resources.getStringArray(it) } ?: emptyArray()
            setBenefits(arrayListOf(*benefitsList))
        }

        // Takes the nullable array that getTextArray returns in init; null becomes an empty list.
        private fun setBenefits(benefits: Array<CharSequence>?) {
            setBenefits(benefits?.toList() ?: emptyList())
        }

        fun setBenefits(benefits: List<CharSequence>) {
            // Old rows are removed only when new items arrive. An empty list just hides the layout
            // and keeps its children, so setting three items and then an empty list leaves three
            // hidden rows.
            if (benefits.isNotEmpty()) {
                hintViewBenefitsLayout.removeAllViewsInLayout()
                for (i in benefits.indices) {
                    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val hintBenefitLayout = inflater.inflate(R.layout.hint_benefits_item, null)
                    hintBenefitLayout.findViewById<MaterialTextView>(R.id.hintBenefitText).apply {
                        text = benefits[i]
                        // Each row's content description is built from that item's own text.
                        contentDescription = AccessibilityText.describe(benefits[i].toString(), "", "")
                    }
                    hintViewBenefitsLayout.addView(hintBenefitLayout)
                }
                hintViewBenefitsLayout.visibility = VISIBLE
                hintViewDescription.visibility = GONE
            } else {
                hintViewBenefitsLayout.visibility = GONE
            }
        }

        fun setImage(
            @DrawableRes res: Int?,
        ) {
            // A null id hides the image.
            setImage(res?.let { ResourcesCompat.getDrawable(resources, it, null) })
        }

        fun setImage(image: Drawable?) {
            // Hiding does not clear the drawable set before; it stays on the view while the view
            // is gone.
            if (image == null) {
                hintViewImage.visibility = GONE
            } else {
                hintViewImage.visibility = VISIBLE
                hintViewImage.setImageDrawable(image)
            }
        }
    }
