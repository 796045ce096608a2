/*
 * Each edit of the search box, trimmed, drives search. Every search records its text in lastQuery,
 * and a reply is applied only if its text still matches, so a slow reply for earlier text cannot
 * overwrite the list for later text. An empty query clears the list without a server call. The
 * country code comes from the arguments set by newInstance. A tapped row reaches the host activity
 * through the adapter's listener.
 */
package com.mingle.twine.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mingle.EuropianMingle.R
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.models.Place
import com.mingle.twine.views.adapters.PlaceAdapter

/**
 * Searches the server's places of one country (null: any) by the typed name and lists them; the
 * place picked is handed back as the host activity's result (EXTRA_PLACE) and the host closes.
 */
class PlaceSearchFragment : BaseFragment() {

    private val adapter = PlaceAdapter()

    /**
     * Latest query text, set before each request so the callbacks can tell whether they are stale.
     * For example, after typing "Pa" then "Par", a "Pa" reply that arrives last compares "Pa" with
     * "Par" and is dropped.
     */
    private var lastQuery: String? = null

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_place_search, parent, false)
        val list = view.findViewById<RecyclerView>(R.id.placeList)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        adapter.setOnPlaceSelectedListener(object : PlaceAdapter.OnPlaceSelectedListener {
            override fun onPlaceSelected(place: Place) {
                // The result is set before finish() so the caller receives the place in its
                // activity result.
                runWithActivity { activity ->
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_PLACE, place))
                    activity.finish()
                }
            }
        })
        view.findViewById<EditText>(R.id.searchText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                search(s.toString().trim())
            }
        })
        return view
    }

    private fun search(name: String) {
        lastQuery = name
        // Because lastQuery is now empty, any reply still in flight no longer matches and cannot
        // fill the list again.
        if (name.isEmpty()) {
            adapter.clear()
            return
        }
        // Read on each search. A null code, including one newInstance was given, is passed
        // straight to getPlaces.
        val countryCode = arguments?.getString(ARG_COUNTRY_CODE)
        // The subscription is handed to the base fragment's addDisposable. If the query is still
        // current, an error clears the list rather than leaving results from older text.
        addDisposable(TwineRepository.getInstance().getPlaces(countryCode, name)
            .subscribe({ response -> if (name == lastQuery) adapter.setPlaces(response.getCities()) },
                { if (name == lastQuery) adapter.clear() }))
    }

    companion object {

        private const val ARG_COUNTRY_CODE = "country_code"

        /** The picked Place (Serializable) in the host activity's result intent. */
        const val EXTRA_PLACE = "place"

        /**
         * JvmStatic lets Java callers use PlaceSearchFragment.newInstance without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(countryCode: String?): PlaceSearchFragment {
            val fragment = PlaceSearchFragment()
            val args = Bundle()
            args.putString(ARG_COUNTRY_CODE, countryCode)
            fragment.arguments = args
            return fragment
        }
    }
}
