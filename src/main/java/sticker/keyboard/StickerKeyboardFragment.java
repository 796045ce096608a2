/*
 * Hosts a sticker input bar and connects it to the activity. When the view is created, the bar is
 * handed to the listener from newInstance and then its sticker frame is reset. In onStart the
 * activity's keyboard layout gets the bar's keyboard visibility listener, and onDestroyView
 * removes that link and the binding so that a new view starts over.
 */
package sticker.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.sticker.ResourceIds;
import app.sticker.databinding.AbstractStickerHolderBinding;
import shared.core.common.utils.PreferenceUtils;

import com.mingle.sticker.widget.StickerInputBar;
import com.mingle.sticker.widget.StickersKeyboardLayout;

import io.reactivex.disposables.CompositeDisposable;

public class StickerKeyboardFragment extends Fragment {

    private AbstractStickerHolderBinding binding;
    private OnStickerSelectedListener stickerListener;
    private StickersKeyboardLayout keyboardLayout;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public static StickerKeyboardFragment newInstance(
            @NonNull OnStickerSelectedListener listener
    ) {
        StickerKeyboardFragment fragment = new StickerKeyboardFragment();
        // The listener is kept only in a field, not in the arguments.
        fragment.setStickerListener(listener);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
        // Removing the listener stops the activity's layout from calling into a bar whose view is
        // gone, and nulling the field lets the next onStart attach the new bar.
        if (keyboardLayout != null) {
            keyboardLayout.setKeyboardVisibilityChangeListener(null);
            keyboardLayout = null;
        }
        binding = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AbstractStickerHolderBinding.inflate(inflater, container, false);

        if (stickerListener != null) {
            // Called each time a view is created, before onViewCreated resets the sticker frame.
            stickerListener.onStickerSelected(binding.inputBar);
        }

        return binding.getRoot();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.inputBar.resetStickerFrame();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Looked up from the activity layout once and kept for the lifetime of the fragment's view.
        if (keyboardLayout == null && getActivity() != null) {
            keyboardLayout = getActivity().findViewById(ResourceIds.sticker_keyboard_layout);
            keyboardLayout.setKeyboardVisibilityChangeListener(binding.inputBar.getTextKeyboardVisibleListener());
        }
    }

    public void setStickerListener(OnStickerSelectedListener stickerListener) {
        this.stickerListener = stickerListener;
    }

    /**
     * Stores the key under a fixed preference name; a null context skips the write.
     */
    public void saveGiphyApiKey(Context context, String giphyApiKey) {
        if (context != null) {
            PreferenceUtils.putString(context, "PREFS_KEY_GIPHY_API_KEY", giphyApiKey);
        }
    }


    public interface OnStickerSelectedListener {

        /**
         * Receives a new bar for every view the fragment creates.
         */
        void onStickerSelected(@NonNull StickerInputBar inputBar);
    }
}
