/*
 * Shows a grid of emojis and passes a tapped one to a listener. The list joins the arrays a of
 * e_2, a, b, c, d_2, f_2 and g_2 in that order, which sets the grid order. The adapter's clicks go
 * to whichever listener the field holds at tap time: the host context when it implements the
 * interface, or one given through setEmojiListener.
 */
package emoji.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.sticker.GeneratedLayouts;
import app.sticker.emoji.EmojiconAdapter;
import app.sticker.databinding.AbstractGridBinding;

import hani.momanii.supernova_emoji_library.emoji.Emojicon;
import hani.momanii.supernova_emoji_library.emoji.a;
import hani.momanii.supernova_emoji_library.emoji.b;
import hani.momanii.supernova_emoji_library.emoji.c;
import hani.momanii.supernova_emoji_library.emoji.d_2;
import hani.momanii.supernova_emoji_library.emoji.e_2;
import hani.momanii.supernova_emoji_library.emoji.f_2;
import hani.momanii.supernova_emoji_library.emoji.g_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiPickerFragment extends Fragment {
    private EmojiconAdapter.OnEmojiconClickListener listener;
    private AbstractGridBinding binding;
    private List<Emojicon> emojiList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that implements the click interface becomes the listener, replacing one set
        // earlier through setEmojiListener.
        if (context != null && context instanceof EmojiconAdapter.OnEmojiconClickListener) {
            listener = (EmojiconAdapter.OnEmojiconClickListener) context;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupEmojiGrid(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept so that setupEmojiGrid, called from onViewCreated, can reach the
        // grid view.
        binding = DataBindingUtil.inflate(inflater, GeneratedLayouts.emoji_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener, including one set through setEmojiListener, so taps after detaching
        // reach no one.
        listener = null;
    }

    private void setupEmojiGrid(View rootView) {
        // A new list is built each time the view is created.
        emojiList = new ArrayList<>();
        emojiList.addAll(Arrays.asList(e_2.a));
        emojiList.addAll(Arrays.asList(a.a));
        emojiList.addAll(Arrays.asList(b.a));
        emojiList.addAll(Arrays.asList(c.a));
        emojiList.addAll(Arrays.asList(d_2.a));
        emojiList.addAll(Arrays.asList(f_2.a));
        emojiList.addAll(Arrays.asList(g_2.a));

        EmojiconAdapter adapter = new EmojiconAdapter(rootView.getContext(), emojiList);
        // The wrapper reads the field on every tap, so a listener set or cleared later still takes
        // effect.
        adapter.setOnEmojiconClickListener(new EmojiconAdapter.OnEmojiconClickListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                if (listener != null) {
                    listener.onEmojiconClicked(emojicon);
                }
            }
        });

        binding.gridView.setAdapter(adapter);
    }

    public void setEmojiListener(EmojiconAdapter.OnEmojiconClickListener listener) {
        this.listener = listener;
    }
}
