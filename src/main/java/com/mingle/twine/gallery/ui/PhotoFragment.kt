/*
 * Shows the device's photos and videos for one album in a paged three-column grid, with an album
 * chooser panel that slides down over it. When dragging is enabled, it also shows a draggable
 * layout whose resting height follows the measured keyboard height. onViewCreated wires the parts:
 * the media loader returns an album cursor to onCursorLoaded, which hands it to the child album
 * fragment and picks the first album when none is chosen yet. showAlbum stores the album and
 * rebuilds the paged list in loadItems, which feeds the adapter. Grid clicks are throttled and
 * passed to the Callback listener. handleOutsideTouch receives touches the RecyclerView reports as
 * outside, and while a drag that began on the handle is in progress it pauses grid scrolling.
 */
package com.mingle.twine.gallery.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mingle.EuropianMingle.R
import com.mingle.twine.databinding.PhotoFragmentBinding
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.gallery.entity.Album
import com.mingle.twine.gallery.entity.Item
import com.mingle.twine.gallery.ui.adapter.MediaGridAdapter
import com.mingle.twine.gallery.ui.widget.DragablePhotoLayout
import com.mingle.twine.gallery.ui.widget.GridSpacingItemDecoration
import com.mingle.twine.media.loader.MediaLoader
import com.mingle.twine.utils.AppUtils
import com.mingle.twine.utils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import com.mingle.twine.gallery.ui.AlbumsFragment as AlbumFragment
import photo.picker.lib.utils.KeyboardHeightHelper
import app.core.sticker.util.UiUtils
import photo.picker.lib.utils.PreferencesHelper

class PhotoFragment : BaseFragment(), MediaLoader.Callbacks, DispatchTouchRecyclerView.OutsideTouchHandler,
        SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnClickListener {
    private lateinit var binding: PhotoFragmentBinding
    /**
     * Height in pixels left below the drag layout; its resting top margin is always the parent
     * height minus this value.
     */
    private var keyboardHeight = 0
    private var albumFragment: AlbumFragment? = null
    private var adapter: MediaGridAdapter? = null
    private var layoutManager: PhotoGridLayoutManager? = null
    private var isDragging = false
    private var album: Album? = null
    private val mediaLoader = MediaLoader()
    private var enableDragging = true
    private var enableCapture = true
    private var enablePhoto = true
    private var enableVideo = true
    /**
     * Only passed to mediaLoader.load; nothing here changes it.
     */
    private var maxSize = 20_000
    /**
     * Kept so the previous album's LiveData can lose its observers before a new one is built.
     */
    private var pagedData: LiveData<*>? = null

    /**
     * Checks the permission but never requests it, so without it the grid stays empty until a
     * later call from onResume or showAlbum finds it granted.
     */
    private fun loadWhenPermitted() {
        runWithActivity(object : BaseFragment.ActivityAction {
            override fun run(activity: FragmentActivity) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    loadItems()
                }
            }
        })
    }

    private fun loadItems() {
        val context = context ?: return
        // With no album chosen yet, the data source is built for the all-media bucket.
        var bucketId = album?.bucketId ?: Album.ALL_BUCKET_ID
        //create data source
        var factory = MediaItemDataSourceFactory(context.contentResolver, bucketId, enablePhoto, enableVideo)
        //create configuration
        var config = PagedList.Config.Builder()
                .setPageSize(20).setInitialLoadSizeHint(30).build()

        //build the paged list

        pagedData?.removeObservers(this)
        // Observers were removed just above, so only the newest album's list reaches the adapter.
        var data = LivePagedListBuilder(factory, config).build()
        pagedData = data

        data.observe(this, object : Observer<PagedList<Item>?> {
            override fun onChanged(t: PagedList<Item>?) {

                // submitList diffs the new list against the shown one using ItemDiffCallback.
                adapter?.submitList(t)
            }
        })

    }


    /**
     * There are three cases. A hidden panel is placed one panel height above and slides to 0; with
     * a 600 px panel, it goes from -600 to 0 in 300 ms. A fully open panel slides up and becomes
     * INVISIBLE. A visible panel caught mid-slide is sent back down. An arrow turned 180 marks the
     * panel as open.
     */
    private fun toggleAlbumPanel() {
        if (binding.containerAlbum.visibility != View.VISIBLE) {
            binding.containerAlbum.visibility = View.VISIBLE
            binding.containerAlbum.translationY = -binding.containerAlbum.height.toFloat()
            binding.containerAlbum.animate().translationY(0f).setDuration(300).start()
            rotateArrow(180f)
        } else {
            // Checking translationY rather than visibility tells an open panel from one still
            // sliding away, which stays VISIBLE until its end action runs.
            if (binding.containerAlbum.translationY == 0f) {
                binding.containerAlbum.animate().translationY(-binding.containerAlbum.height.toFloat()).setDuration(300)
                        .withEndAction { binding.containerAlbum.visibility = View.INVISIBLE }.start()
                rotateArrow(0f)
            } else {
                binding.containerAlbum.animate().translationY(0f).setDuration(300).start()
                rotateArrow(180f)
            }

        }
    }

    fun closeAlbumPanel() {
        if (enableDragging) {
            // Back to the height the panel opened at (reset() took it to minHeight, 0 until a
            // keyboard is measured, which left the panel with no height).
            binding.layoutDrag.setMinize(true)
            // With a parentHeight of 1800 and a keyboardHeight of 600, the top margin animates to
            // 1200.
            binding.layoutDrag.animateTopMargin((binding.layoutDrag.parentHeight - keyboardHeight).toFloat())
            binding.containerAlbum.visibility = View.INVISIBLE
            rotateArrow(0f)
        } else {
            // When dragging is off, closing acts as a back press.
            runWithActivity(BackPressAction)
        }
    }

    fun isDragExpanded() = binding.layoutDrag.isMinimized()


    /**
     * A null cursor is ignored, so the album list keeps its previous cursor.
     */
    private fun swapCursor(cursor: Cursor?) {
        cursor?.let {
            albumFragment?.swapCursor(cursor)
        }
    }

    /**
     * The flags are read here, before onViewCreated uses them. Without arguments, as with the
     * plain newInstance(), all four stay true.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            enableDragging = it.getBoolean("KEY_ENABLE_DRAGGING", true)
            enableCapture = it.getBoolean("KEY_ENABLE_CAPTURE", true)
            enablePhoto = it.getBoolean("KEY_ENABLE_PHOTO", true)
            enableVideo = it.getBoolean("KEY_ENABLE_VIDEO", true)

        }
    }

    /**
     * This is a vertical hit test in screen coordinates, and x is ignored. With the handler top at
     * 500 and a height of 40, y from 501 to 540 counts. A null event gives y -1, which is always
     * outside.
     */
    private fun isTouchInHandler(event: MotionEvent?): Boolean {
        var location = IntArray(2)
        binding.handler.getLocationOnScreen(location)
        var startY = location[1];
        var endY = startY + binding.handler.measuredHeight
        var y = event?.rawY?.toInt() ?: -1
        return !(startY + 1 > y || endY < y)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhotoFragmentBinding.inflate(inflater, container, false)
        binding.nextButton.setOnClickListener(this)
        binding.bottomLayout.setOnClickListener(this)
        return binding.root
    }

    fun rotateArrow(degree: Float) {
        binding.previousButton.animate().rotation(degree).setDuration(300).start()
    }

    /**
     * The first album is picked only while none is chosen, so a reloaded cursor does not replace
     * the user's choice. The pick is posted to the main looper, and the cursor is moved to row 0
     * before it is read.
     */
    override fun onCursorLoaded(cursor: Cursor?) {
        swapCursor(cursor)
        if (album == null) {
            //default first item
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    cursor?.moveToPosition(0)
                    val selectedAlbum = Album.fromCursor(cursor)
                    showAlbum(selectedAlbum)
                }

            })
        }
    }

    override fun onLoaderReset() {
    }

    /**
     * onGalleryEvent gets clicks whose event carries an item; onEventEmpty gets the rest.
     */
    interface Callback {
        fun onGalleryEvent(clickEvent: MediaGridAdapter.ClickEvent)
        fun onEventEmpty()
    }

    override fun onClick(v: View?) {
        if (v == binding.nextButton) {
            closeAlbumPanel()
        } else if (v == binding.bottomLayout) {
            toggleAlbumPanel()
        }

    }

    /**
     * This pairs with the registration in onViewCreated and with mediaLoader.attach.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mediaLoader.release()
        context?.let {
            PreferencesHelper.getPreferences(it)?.unregisterOnSharedPreferenceChangeListener(this)
        }

    }

    /**
     * The first load comes through onCursorLoaded and showAlbum. Later resumes reload only once an
     * album exists, which also picks up a permission granted while the fragment was away.
     */
    override fun onResume() {
        super.onResume()
        if (album != null) {
            loadWhenPermitted()
        }
    }

    /**
     * Only the keyboard-height key counts, and an unchanged height skips relayout. With a root of
     * 1800 and a keyboard of 700, the margin becomes 1100 and the minimum height 700.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "prefs_key_keyboard_height" && enableDragging) {
            var keyboard = KeyboardHeightHelper.getKeyboardHeight(context, 0)
            if (keyboardHeight != keyboard) {

                keyboardHeight = keyboard
                binding.layoutDrag.setMargin(binding.root.height - keyboardHeight)
                binding.layoutDrag.setMinHeight(keyboardHeight)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        super.onViewCreated(view, savedInstanceState)


        // Unregistered in onDestroyView.
        PreferencesHelper.getPreferences(context)?.registerOnSharedPreferenceChangeListener(this)

        runWithActivity(object : BaseFragment.ActivityAction {
            override fun run(activity: FragmentActivity) {
                mediaLoader.attach(activity, this@PhotoFragment)
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // The loader is attached in every case, but it loads only with storage
                    // permission.
                    mediaLoader.load(enablePhoto, enableVideo, maxSize)
                }
            }
        })
        adapter = MediaGridAdapter(ItemDiffCallback(), binding.recyclerview, enableCapture)
        // A tap within 500 ms of the last one that passed is dropped. Taps at 0, 200 and 600 ms
        // let those at 0 and 600 through.
        adapter?.clickSubject?.throttleFirst(500, TimeUnit.MILLISECONDS)?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Consumer<MediaGridAdapter.ClickEvent> {


            // A null listener drops the event silently.
            override fun accept(t: MediaGridAdapter.ClickEvent?) {
                t?.item?.let {
                    listener?.onGalleryEvent(t)
                } ?: run {
                    listener?.onEventEmpty()
                }
            }

        })
        // Touches the RecyclerView reports as outside reach handleOutsideTouch.
        binding.recyclerview.setOutsideTouchHander(this)
        // The span count 3 must match the 3 given to GridSpacingItemDecoration below.
        layoutManager = PhotoGridLayoutManager(context, 3)

        binding.recyclerview.layoutManager = layoutManager
        val itemSpacing = resources.getDimensionPixelSize(R.dimen.media_grid_spacing)
        binding.recyclerview.addItemDecoration(
                GridSpacingItemDecoration(3, itemSpacing, false))
        binding.recyclerview.adapter = adapter


        // An existing child found by tag is reused, so recreating the view does not add a second
        // album fragment.
        albumFragment = childFragmentManager.findFragmentByTag("javaClass") as AlbumFragment?
        if (albumFragment == null) {
            albumFragment = AlbumFragment()

            childFragmentManager.beginTransaction().add(R.id.container_album
                    , albumFragment!!, "javaClass")
                    .commitAllowingStateLoss()

        }
        // Set on both a new and a reused fragment; the position is ignored.
        albumFragment?.setOnAlbumSelected { selectedAlbum, position -> showAlbum(selectedAlbum) }
        if (enableDragging) {
            // Moves the handle above its siblings in drawing order.
            binding.handler.bringToFront()

            // The panel takes the keyboard's place: the last keyboard height, or a third of the
            // screen before a keyboard was measured (a height of 0 left the panel below the window).
            keyboardHeight = UiUtils.scaleHeight(context, 0)

            // The first margin is estimated from the display before layout: 2000 - 80 status bar -
            // 600 keyboard = 1320. The global layout listener then replaces it using the real root
            // height.
            var screenHeight = 0
            context?.resources?.displayMetrics?.let {
                screenHeight = it.heightPixels
            }
            binding.layoutDrag.setMargin(screenHeight - DisplayUtils.getStatusBarHeight(context) - keyboardHeight)
            AppUtils.onGlobalLayoutOnce(binding.root, object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.layoutDrag.parentHeight = binding.root.height
                    binding.layoutDrag.setMargin(binding.root.height - keyboardHeight)
                }
            })
            // When the layout leaves the minimized state, the album panel is removed from layout
            // and the arrow reset.
            binding.layoutDrag.listner = object : DragablePhotoLayout.OnMinimizeListener {
                override fun onMinimizeChanged(mimized: Boolean) {
                    if (!mimized) {
                        binding.containerAlbum.visibility = View.GONE
                        rotateArrow(0f)
                    }

                }

            }
        } else {
            // With dragging off, the handle is hidden and the layout disabled; closeAlbumPanel
            // then falls back to a back press.
            binding.handler.visibility = View.GONE
            binding.layoutDrag.setEnabled(false)
        }


    }

    /**
     * The first event of a gesture decides whether a drag starts on the handle, and that event
     * itself is not forwarded. Later events go to the drag layout until UP or CANCEL ends the
     * drag. The result is true while dragging.
     */
    override fun handleOutsideTouch(event: MotionEvent?): Boolean {
        if (!isDragging) {
            isDragging = isTouchInHandler(event)
            if (isDragging) {
                layoutManager?.setScrollEnabled(false)
            }
        } else {
            binding.layoutDrag.onTouchEvent(event)
        }
        // This runs even on the event that began the drag, so a tap on the handle returns false.
        if (event?.action == MotionEvent.ACTION_CANCEL || event?.action == MotionEvent.ACTION_UP) {
            layoutManager?.setScrollEnabled(true)
            isDragging = false
        }
        return isDragging
    }

    /**
     * The panel slides up by its own height whatever its state.
     */
    private fun showAlbum(album: Album) {
        this.album = album
        binding.tvAlbumName.text = album.getName(context)
        loadWhenPermitted()
        // Hidden once slid away: the panel may grow afterwards, and the list with it.
        binding.containerAlbum.animate().translationY(-binding.containerAlbum.height.toFloat()).setDuration(300)
                .withEndAction { binding.containerAlbum.visibility = View.INVISIBLE }.start()
        rotateArrow(0f)

    }

    /**
     * Adds a switch to GridLayoutManager that handleOutsideTouch uses to pause vertical scrolling
     * during a drag.
     */
    class PhotoGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
        private var scrollEnabled: Boolean = true
        fun setScrollEnabled(flag: Boolean) {
            scrollEnabled = flag;
        }

        override fun canScrollVertically(): Boolean {
            //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
            return scrollEnabled && super.canScrollVertically()
        }

        /**
         * Exceptions from layout are logged and not rethrown.
         */
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {

            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: Exception) {
                Log.e("Error", "Exception in RecyclerView happens")
            }

        }

        /**
         * Predictive item animations are turned off.
         */
        override fun supportsPredictiveItemAnimations() = false


    }

    /**
     * Used by closeAlbumPanel when dragging is disabled.
     */
    private object BackPressAction : BaseFragment.ActivityAction {
        override fun run(activity: FragmentActivity) {
            activity.onBackPressed()
        }
    }

    /**
     * Items match by mediaId, and a matching item with a changed dateModified is rebound.
     */
    private class ItemDiffCallback : DiffUtil.ItemCallback<Item>() {

        override fun areItemsTheSame(item1: Item, item2: Item): Boolean {
            return item1.mediaId == item2.mediaId
        }

        override fun areContentsTheSame(item1: Item, item2: Item): Boolean {

            return item1.dateModified == item2.dateModified
        }

    }


    companion object {

        @JvmStatic
        fun newInstance() = PhotoFragment()

        /**
         * These keys must match the ones read in onAttach.
         */
        fun newInstance(enableDragging: Boolean, enableCapture: Boolean, enablePhoto: Boolean, enableVideo: Boolean): PhotoFragment {
            return PhotoFragment().apply {

                arguments = Bundle().apply {
                    putBoolean("KEY_ENABLE_DRAGGING", enableDragging)
                    putBoolean("KEY_ENABLE_CAPTURE", enableCapture)
                    putBoolean("KEY_ENABLE_PHOTO", enablePhoto)
                    putBoolean("KEY_ENABLE_VIDEO", enableVideo)
                }
            }
        }
    }

    /**
     * Can be set directly or through setCallback.
     */
    var listener: Callback? = null

    fun setCallback(callback: Callback?) {
        listener = callback
    }
}
