/*
 * Shows a list of Emojicon items in emojicon_item views and reports taps to one listener, which is
 * set separately. getView reuses a recycled view through the ViewHolder stored in its tag, puts
 * the item's a() text in it, and attaches a new click listener on every call.
 */
package app.sticker.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.emoji.widget.EmojiAppCompatTextView;

import app.sticker.GeneratedLayouts;
import app.sticker.ResourceIds;

import hani.momanii.supernova_emoji_library.emoji.Emojicon;

import java.util.List;

public class EmojiconAdapter extends ArrayAdapter<Emojicon> {

    private OnEmojiconClickListener listener;

    public EmojiconAdapter(Context context, List<Emojicon> list) {
        super(context, GeneratedLayouts.emojicon_item, list);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh view gets inflated, its text view looked up, and a holder stored. A
        // recycled view already carries its holder.
        if (v == null) {
            v = View.inflate(getContext(), GeneratedLayouts.emojicon_item, null);
            holder = new ViewHolder();
            holder.emojiText = (EmojiAppCompatTextView) v.findViewById(ResourceIds.emojicon_icon);
            v.setTag(holder);
        }

        final Emojicon emoji = getItem(position);
        // Read from the tag in both branches, so a new view and a recycled view are handled the
        // same way.
        holder = (ViewHolder) v.getTag();

        holder.emojiText.setText(emoji.a());


        // A new listener replaces the old one on each bind, so a recycled view reports the
        // position it was last bound to.
        holder.emojiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnEmojiconClickListener must be called before any tap. The item is fetched
                // again at click time, so the item currently at that position is what gets
                // reported.
                listener.onEmojiconClicked(getItem(position));
            }
        });

        return v;
    }


    public void setOnEmojiconClickListener(OnEmojiconClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        EmojiAppCompatTextView emojiText;
    }


    public interface OnEmojiconClickListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

}
