/*
 * A text view that turns inline tags of the form [img src=name/] into image spans the height of
 * one text line. Every text set goes through the setText override, which copies it into a
 * Spannable and replaces each tag with a span from the optional generator or, without one, from
 * the drawable resource of that name. A tag whose image cannot be found stays as plain text.
 */
package com.mingle.twine.views.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewWithImages extends AppCompatTextView {

    /**
     * When null, tags are resolved as drawable resources by name.
     */
    private ImageSpanGenerator imageSpanGenerator;

    public TextViewWithImages(final Context context) {
        super(context);
    }

    public TextViewWithImages(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithImages(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnImageSpanGenerator(ImageSpanGenerator imageSpanGenerator) {
        // Only affects text set afterwards; text already shown is not reprocessed.
        this.imageSpanGenerator = imageSpanGenerator;
    }

    @Override
    public void setText(CharSequence content, BufferType type) {
        // Every buffer type is turned into SPANNABLE, and images are sized to the current line
        // height. TextView's own constructor calls setText before this class's constructor body
        // runs, so text from XML is always resolved through resources, since the generator cannot
        // be set yet.
        super.setText(buildSpannable(getContext(), content, getLineHeight()), BufferType.SPANNABLE);
    }

    private Spannable buildSpannable(final Context context, final CharSequence content, final int imageSize) {
        /* Look for [img src=name/] tags and parse them into image spans */
        final Spannable spannable = Spannable.Factory.getInstance().newSpannable(content == null ? "" : content);
        replaceImageTags(context, spannable, imageSize);
        return spannable;
    }

    private boolean replaceImageTags(final Context context, final Spannable text, final int imageSize) {
        boolean imagesInserted = false;

        // \Q and \E quote the literal parts; group 1 is a name of letters, digits and underscores,
        // e.g. "Hi [img src=ic_star/]!" gives ic_star.
        final Pattern tagPattern = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E");
        final Matcher matcher = tagPattern.matcher(text);
        while (matcher.find()) {

            boolean spanNotFound = true;
            // Image spans lying wholly inside the tag are removed so they can be replaced. A span
            // reaching outside the tag leaves the tag as it is, though spans already removed
            // before it stay removed.
            for (ImageSpan span : text.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
                if (text.getSpanStart(span) < matcher.start() || text.getSpanEnd(span) > matcher.end()) {
                    spanNotFound = false;
                    break;
                }
                text.removeSpan(span);

            }

            if (spanNotFound) {
                final String drawableName = text.subSequence(matcher.start(1), matcher.end(1)).toString().trim();

                ImageSpan span = null;
                if (imageSpanGenerator != null) {
                    // The generator takes precedence; a null result from it leaves the tag as
                    // text.
                    span = imageSpanGenerator.generate(context, drawableName, imageSize);
                } else {
                    // getIdentifier returns 0 when no drawable of that name exists in the app
                    // package.
                    final int drawableId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
                    if (drawableId != 0) {
                        span = createImageSpan(context, drawableId, imageSize);
                    }
                }

                /* Set the span */
                if (span != null) {
                    // The span covers the whole tag, so the tag's characters are drawn as the
                    // image.
                    text.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                imagesInserted = true;
            }
        }

        // True once any tag was handled, even if no span could be made for it.
        return imagesInserted;
    }

    private static ImageSpan createImageSpan(final Context context, final int drawableId, final int imageSize) {
        final Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        ImageSpan span = null;
        if (drawable != null) {
            // The image gets square bounds of the line height and is aligned to the bottom of the
            // line. ContextCompat.getDrawable can return null, in which case no span is made.
            drawable.setBounds(0, 0, imageSize, imageSize);
            span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        }
        return span;
    }

    public interface ImageSpanGenerator {
        ImageSpan generate(final Context context, final String drawableName, final int imageSize);
    }
}
