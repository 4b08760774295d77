/*
 * Shows a full-screen dialog with a single autocomplete box that suggests cities from a Firebase
 * Realtime Database while the user types. Each text change runs a one-shot prefix query on
 * "city_keyword", capped at 20 rows. The rows are turned into City objects, and a fresh adapter
 * built from them is installed on the text box. Tapping a suggestion passes the City to a Listener
 * and closes the dialog. That Listener comes from the parent fragment if there is one, otherwise
 * from the host context. The adapter field is the state shared between the query callback and the
 * click handler.
 */
package com.zendalia.usclock.customCity

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.zendalia.usclock.R
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class SearchCityDialogFragment : androidx.fragment.app.DialogFragment()  {

    /**
     * Implemented by the parent fragment or, failing that, by the hosting context; onAttach casts
     * to it.
     */
    interface Listener {
        fun onCityItemClicked(item: City?)
    }

    // Reference to the cities database
    private val database = FirebaseDatabase.getInstance(
            "https://us-time-cbab0-cities.firebaseio.com").reference
    /**
     * Overwritten by every search, so it holds only the most recently registered query listener.
     */
    private var eventlistener : ValueEventListener? = null
    private  var mContext : Context? = null
    private var mListener : Listener? = null

    /**
     * Replaced on every query result; the item click handler reads positions from whichever
     * adapter is current.
     */
    private var adapter : AutoCompleteAdaptor? = null

    // The dialog's views, looked up in its view by their ids
    private val autoCompleteTextView: AutoCompleteTextView
        get() = requireView().findViewById(R.id.autoCompleteTextView)
    /**
     * Uses view? rather than requireView(), so a callback arriving after the view is gone gets
     * null instead of an IllegalStateException.
     */
    private val searchProgressBar: ProgressBar?
        get() = view?.findViewById(R.id.searchProgressBar)

    // Each call registers a new listener, which detaches itself after delivering its first result.
    private fun search(str : String){
        // Prefix match: the range runs from str to str followed by a high private-use character,
        // so typing "san" covers every keyword starting with "san".
        val query = database.orderByChild("city_keyword")
                .startAt(str)
                .endAt((str + "\uf8ff").trim())
                .limitToFirst(20)
        // A value listener fires once with the current data; removing it in onDataChange makes
        // each search a single fetch.
        eventlistener = query.addValueEventListener(object : ValueEventListener {
            var suggestions: MutableList<City> = ArrayList()
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Cleared each time so rows from an earlier delivery never mix into the new list.
                suggestions.clear()
                // loop through suggestions from database
                dataSnapshot.children.iterator().forEach { children ->
                    children.getValue(City::class.java)?.let{city ->
                        suggestions.add(city)
                    }
                }
                // only while the fragment is attached to an activity
                activity?.applicationContext?.apply{
                    // Skipped when the fragment has no activity, in which case the previous
                    // suggestions stay in place.
                    adapter = AutoCompleteAdaptor(this, suggestions)
                    autoCompleteTextView.setAdapter(adapter)
                    adapter?.notifyDataSetChanged()
                }
                searchProgressBar?.visibility = View.INVISIBLE
                // Detaching here stops later database changes from rebuilding the suggestions for
                // an old query.
                query.removeEventListener(this)
            }
            // On cancellation only the spinner is hidden; the suggestions already shown stay
            // unchanged.
            override fun onCancelled(databaseError: DatabaseError) {
                searchProgressBar?.visibility = View.INVISIBLE
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // Prefers the parent fragment; if the chosen host does not implement Listener, the cast
        // throws ClassCastException.
        mListener = parentFragment?.run { this as SearchCityDialogFragment.Listener } ?: run {context as Listener}
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            window?.apply {
                // Keeps the soft keyboard open whenever the dialog window is shown.
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }
        dialog?.apply {
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_list_dialog, container, false)
    }

    override fun onDetach() {
        // Cleared so a late click cannot call back into a detached host.
        mListener = null
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.apply{
                // Done after super.onStart, once the dialog window exists, so it is sized to fill
                // the screen.
                setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        autoCompleteTextView?.apply {
            isFocusable = true
        }
        autoCompleteTextView?.requestFocus()
        autoCompleteTextView?.imeOptions = EditorInfo.IME_ACTION_DONE
        autoCompleteTextView?.setOnItemClickListener(object  : AdapterView.OnItemClickListener {
            override fun onItemClick(parent : AdapterView<*>?, view : View?, position : Int, id : Long){
                // Position refers to the adapter currently set on the text box, which is the
                // field's latest value.
                val item : City? = adapter?.getItem(position)
                autoCompleteTextView?.setText(item?.city.toString())
                mListener?.onCityItemClicked(item)
                dismiss()
            }
        })
        autoCompleteTextView.addTextChangedListener(object : TextWatcher {
          override fun afterTextChanged(s: Editable?) {
          }

          override fun beforeTextChanged(
                  s: CharSequence?,
                  start: Int,
                  count: Int,
                  after: Int
          ) {
          }

          override fun onTextChanged(
                  s: CharSequence?,
                  start: Int,
                  before: Int,
                  count: Int
          ) {
              // Input is lowercased and trimmed before querying, so " San " searches "san"; every
              // keystroke starts a new query and shows the spinner until a result or cancellation
              // hides it.
              search(s.toString().toLowerCase().trim())
              searchProgressBar?.visibility  = View.VISIBLE
          }

        })
        // A tap on the dialog's root view outside the text box closes the dialog.
        view.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance() =
                SearchCityDialogFragment().apply {
                    arguments = Bundle().apply {
                    }
                }
    }

}
