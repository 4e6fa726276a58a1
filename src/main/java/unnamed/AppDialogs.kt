/*
 * Builds and shows the app's dialogs, toasts, bottom sheets, pick-lists and keyboard toggles from
 * one singleton object, and also encodes one JSON request body as Base64. Each show method
 * inflates a layout or configures an AlertDialog.Builder, then wires its buttons to an optional
 * ConfirmListener, OptionListener or list callback. It stores the created dialog in one of a few
 * shared fields so that a matching hide method can dismiss it later. custom_dialog is shared by
 * showcustomView and every custom*Action method, and each of those calls hidecustomView first, so
 * showing one closes the previous one. selection_dialog keeps the newest pick-list and
 * progressDialog the newest spinner.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kinda.alert.R as AlertR
import com.raltania.breederap.util.SingleChoiceAdapter
import com.raltania.breederap.util.SingleChoiceCustomAdapter

import `in`.raltania.bfm.activity.R
import `in`.raltania.bfm.pojo.FarmDetailsPOJO

import kotlin.jvm.JvmStatic

import org.json.JSONObject

/**
 * Being an object, AppDialogs is one process-wide instance, so the dialog fields below outlive any
 * single screen and each keeps only the most recent dialog of its kind.
 */
@Suppress("NAME_SHADOWING", "UNUSED_VARIABLE", "SENSELESS_COMPARISON")
object AppDialogs {

    /**
     * Assigned by showcustomView and every custom*Action method, each of which first dismisses the
     * previous value through hidecustomView. The button handlers of those dialogs also dismiss
     * through this field rather than through a local reference.
     */
    var custom_dialog: Dialog? = null
    private var dialog: Dialog? = null
    /**
     * Set by showProgressDialog and dismissed by hideProgressDialog or hideProgressBarCounting.
     * The dialog is non-cancelable, so one of those methods must run to remove it.
     */
    private var progressDialog: Dialog? = null
    /**
     * Holds the newest dialog from any showSingleChoice variant or from
     * showSingleChoiceWithCheckbox. Opening another one replaces the reference without closing the
     * earlier dialog, so hideSingleChoice reaches only the newest.
     */
    private var selection_dialog: Dialog? = null
    /**
     * Holds the latest sheet from showBottomView; hideBottomDialog closes it.
     */
    private var bottom_dialog: BottomSheetDialog? = null
    /**
     * Read by setProgressCount, which dereferences both fields with !!, so they must hold views
     * before it is called.
     */
    private var mCountTV: TextView? = null
    private var mProgressBar: ProgressBar? = null
    fun log(label: String, text: String) {}

    /**
     * Shows a long-duration toast. Toast and showToastDialog below show the short-duration
     * variant.
     */
    fun showToast(c: Context, text: String) {
        Toast.makeText(c, text, Toast.LENGTH_LONG).show()
    }

    /**
     * The qualifier Toast in the body names the imported android.widget.Toast class, not this
     * function, because a function cannot act as a qualifier for makeText.
     */
    fun Toast(c: Context, text: String) {
        Toast.makeText(c, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows a two-button prompt titled with the alert library's app_name, with labels that default
     * to YES and NO. Each button calls the matching OptionListener method when l is non-null and
     * then dismisses. Cancelling with back or an outside tap calls neither method.
     */
    fun optionalAction(c: Context, text: String, l: OptionListener?, yes: String = "YES", no: String = "NO") {
        val dialogOption = AlertDialog.Builder(c, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
        dialogOption.setTitle(c.resources.getString(AlertR.string.app_name))
        dialogOption.setMessage(text)

        dialogOption.setPositiveButton(yes) { dialog, which ->
            if (l != null)
                l.yes()
            dialog.dismiss()
        }
        dialogOption.setNegativeButton(no) { dialog, which ->
            if (l != null)
                l.no()
            dialog.dismiss()
        }
        dialogOption.setOnCancelListener { dialog -> dialog.dismiss() }
        val dialogConfirm = dialogOption.create()
        dialogConfirm.show()
    }

    /**
     * Shows a single-button confirmation using the platform yes string. There is no negative
     * button, so closing it by back or an outside tap never calls l. Any exception while building
     * or showing the dialog is printed and swallowed.
     */
    fun confirmAction(c: Context, title: String, text: String, l: ConfirmListener?) {
        try {
            val dialogOption = AlertDialog.Builder(c, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
            dialogOption.setTitle(title)
            dialogOption.setMessage(text)
            dialogOption.setPositiveButton(c.resources.getString(android.R.string.yes)) { dialog, _ ->
                if (l != null)
                    l.yes()
                dialog.dismiss()
            }
            val dialogConfirm = dialogOption.create()
            dialogConfirm.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * setCancelable(false) leaves the positive button as the only way for the user to close the
     * dialog, so l.yes() runs on every user dismissal when l is set.
     */
    fun okAction(c: Context, text: String, l: ConfirmListener?) {
        val dialogOption = AlertDialog.Builder(c, android.R.style.Theme_Material_Light_Dialog)
        dialogOption.setTitle(c.resources.getString(AlertR.string.app_name))
        dialogOption.setMessage(text)
        dialogOption.setCancelable(false)
        dialogOption.setPositiveButton(c.resources.getString(android.R.string.yes)) { dialog, which ->
            if (l != null)
                l.yes()
            dialog.dismiss()
        }
        dialogOption.setOnCancelListener { dialog -> dialog.dismiss() }
        val dialogave = dialogOption.create()
        dialogave.show()
    }

    /**
     * Keeps the builder's default cancelable state, so back or an outside tap also closes the
     * dialog. The button uses the platform ok label rather than yes.
     */
    fun okAction(c: Context, text: String) {
        val dialogOption = AlertDialog.Builder(c, android.R.style.Theme_Material_Light_Dialog)
        dialogOption.setTitle(c.resources.getString(AlertR.string.app_name))
        dialogOption.setMessage(text)

        dialogOption.setPositiveButton(c.resources.getString(android.R.string.ok)) { dialog, which -> dialog.dismiss() }
        dialogOption.setOnCancelListener { dialog -> dialog.dismiss() }
        val dialogave = dialogOption.create()
        dialogave.show()
    }

    /**
     * Calls hideProgressDialog first so an earlier spinner is dismissed before the field is
     * replaced. The new dialog has no title and a transparent window so only the inflated layout
     * is drawn. It cannot be cancelled by back or an outside tap.
     */
    fun showProgressDialog(context: Context) {
        hideProgressDialog()
        progressDialog = Dialog(context)
        val inflate = (context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.dialog_progress_custom, null)
        val dialogProgressBar = inflate.findViewById<ProgressBar>(R.id.dialog_progress_bar)
        // SRC_IN keeps the indeterminate drawable's shape and replaces its color with app_color.
        dialogProgressBar.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(context, R.color.app_color),
                PorterDuff.Mode.SRC_IN)
        progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog!!.setContentView(inflate)
        progressDialog!!.setCancelable(false)
        progressDialog!!.show()
    }

    /**
     * Dismisses the stored spinner. Any exception from dismiss is ignored, and the reference is
     * kept, so a later call targets the same dialog again.
     */
    fun hideProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog!!.dismiss()
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Shows an arbitrary layout in custom_dialog and returns its inflated root, so the caller can
     * find and wire its own views. fullScreen picks a full-screen theme without an action bar;
     * otherwise an alert-dialog theme is used. If anything throws, it returns null and the caller
     * has no view to wire.
     */
    fun showcustomView(context: Context, layout: Int, isCancelable: Boolean, fullScreen: Boolean): View? {
        try {
            hidecustomView()
            if (fullScreen) {
                custom_dialog = Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen)
            } else {
                custom_dialog = Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
            }
            custom_dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The transparent window background means only the inflated layout's own background is
            // visible.
            custom_dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val inflate = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(layout, null)
            custom_dialog!!.setContentView(inflate)
            custom_dialog!!.setCancelable(isCancelable)
            custom_dialog!!.show()
            return inflate
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Bottom-sheet counterpart of showcustomView, using the app's BottomSheetDialog style. It
     * closes the current custom_dialog first, then replaces bottom_dialog with the new sheet. It
     * returns the inflated root, or null on failure.
     */
    fun showBottomView(context: Context, layout: Int, isCancelable: Boolean): View? {
        try {
            hidecustomView()
            bottom_dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
            val dialog = LayoutInflater.from(context).inflate(layout, null)
            bottom_dialog!!.setContentView(dialog)
            bottom_dialog!!.setCancelable(isCancelable)
            bottom_dialog!!.show()
            return dialog
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    @JvmStatic
    fun customOkAction(context: Context, title: String?, msg: String, action: String?, l: ConfirmListener?, isCancelable: Boolean) {
        hidecustomView()
        val builder = AlertDialog.Builder(context, R.style.BottomSheetDialog)
        val dialog = LayoutInflater.from(context).inflate(R.layout.dialog_ok_action, null)
        val dialog_title = dialog.findViewById<TextView>(R.id.dialog_title)
        val dialog_message = dialog.findViewById<TextView>(R.id.dialog_message)
        val dialog_action_button = dialog.findViewById<TextView>(R.id.dialog_action_button)
        val dialog_close_button = dialog.findViewById<ImageView>(R.id.dialog_close_button)
        builder.setCancelable(false)
        if (isCancelable) {
            dialog_close_button.visibility = View.VISIBLE
        } else {
            dialog_close_button.visibility = View.GONE
        }
        dialog_title.text = if (title == null) context.getString(AlertR.string.app_name) else title
        dialog_message.text = msg
        dialog_action_button.text = if (action == null) context.getString(R.string.ok) else action
        dialog_action_button.setOnClickListener { v ->
            l?.yes()
            custom_dialog!!.dismiss()
        }
        dialog_close_button.setOnClickListener { v -> custom_dialog!!.dismiss() }
        builder.setView(dialog)
        // This replaces custom_dialog after hidecustomView has dismissed any earlier custom
        // dialog.
        custom_dialog = builder.create()
        custom_dialog!!.show()
    }

    fun customOkAction1(context: Context, title: String?, msg: String, action: String?, l: ConfirmListener?, isCancelable: Boolean) {
        hidecustomView()
        val builder = AlertDialog.Builder(context, R.style.BottomSheetDialog)
        val dialog = LayoutInflater.from(context).inflate(R.layout.dialog_ok_action, null)
        val dialog_title = dialog.findViewById<TextView>(R.id.dialog_title)
        val dialog_message = dialog.findViewById<TextView>(R.id.dialog_message)
        val dialog_action_button = dialog.findViewById<TextView>(R.id.dialog_action_button)
        val dialog_close_button = dialog.findViewById<ImageView>(R.id.dialog_close_button)
        builder.setCancelable(false)
        if (isCancelable) {
            dialog_close_button.visibility = View.VISIBLE
        } else {
            dialog_close_button.visibility = View.GONE
        }
        dialog_title.text = if (title == null) context.getString(AlertR.string.app_name) else title
        dialog_message.text = msg
        dialog_action_button.text = if (action == null) context.getString(R.string.ok) else action
        dialog_action_button.setOnClickListener { v ->
            l?.yes()
            custom_dialog!!.dismiss()
        }
        dialog_close_button.setOnClickListener { v -> custom_dialog!!.dismiss() }
        builder.setView(dialog)
        // This replaces custom_dialog after hidecustomView has dismissed any earlier custom dialog.
        custom_dialog = builder.create()
        custom_dialog!!.show()
    }

    /**
     * Same flow as customOkAction, but with a full-screen no-title theme and the
     * dialog_ok_action_full layout.
     */
    fun customOkActionFullScreen(context: Context, title: String?, msg: String, action: String?, l: ConfirmListener?, isCancelable: Boolean) {
        hidecustomView()
        val builder = AlertDialog.Builder(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
        val dialog = LayoutInflater.from(context).inflate(R.layout.dialog_ok_action_full, null)
        val dialog_title = dialog.findViewById<TextView>(R.id.dialog_title)
        val dialog_message = dialog.findViewById<TextView>(R.id.dialog_message)
        val dialog_action_button = dialog.findViewById<TextView>(R.id.dialog_action_button)
        val dialog_close_button = dialog.findViewById<ImageView>(R.id.dialog_close_button)
        builder.setCancelable(false)
        if (isCancelable) {
            dialog_close_button.visibility = View.VISIBLE
        } else {
            dialog_close_button.visibility = View.GONE
        }
        dialog_title.text = if (title == null) context.getString(AlertR.string.app_name) else title
        dialog_message.text = msg
        dialog_action_button.text = if (action == null) context.getString(R.string.ok) else action
        dialog_action_button.setOnClickListener { v ->
            l?.yes()
            custom_dialog!!.dismiss()
        }
        dialog_close_button.setOnClickListener { v -> custom_dialog!!.dismiss() }
        builder.setView(dialog)
        custom_dialog = builder.create()
        custom_dialog!!.show()


    }

    /**
     * Shows a two-action dialog in custom_dialog. positive calls l.yes() and negative calls
     * l.no(), each then dismissing. The close icon, shown only when isCancelable, dismisses
     * without calling l. isOptionable swaps the negative button's background to bg_circle_blue. An
     * exception during setup is printed and the method returns.
     */
    fun customDoubleAction(context: Context, title: String?, msg: String?, positive: String?, negative: String?, l: OptionListener?, isCancelable: Boolean, isOptionable: Boolean) {
        try {
            hidecustomView()
            val builder = AlertDialog.Builder(context, R.style.BottomSheetDialog)
            val dialog = LayoutInflater.from(context).inflate(R.layout.dialog_double_action, null)
            val dialog_title = dialog.findViewById<TextView>(R.id.dialog_title)
            val dialog_message = dialog.findViewById<TextView>(R.id.dialog_message)
            val dialog_action_positive = dialog.findViewById<TextView>(R.id.dialog_action_positive)
            val dialog_action_negative = dialog.findViewById<TextView>(R.id.dialog_action_negative)
            val dialog_close_button = dialog.findViewById<ImageView>(R.id.dialog_close_button)
            builder.setCancelable(false)
            // An empty title hides the title view. A null title keeps the view visible and shows
            // app_name, because null?.length is null and not 0. For example, "" hides the title
            // and null shows the app name.
            if (title?.length == 0) {
                dialog_title.visibility = View.GONE
            } else {
                dialog_title.visibility = View.VISIBLE
            }
            dialog_title.text = title ?: context.getString(AlertR.string.app_name)
            // A null msg hides the message view. An empty msg still leaves the view shown.
            if (msg == null) dialog_message.visibility = View.GONE else dialog_message.text = msg
            // Null labels fall back to the ok and cancel strings.
            dialog_action_positive.text = positive
                    ?: context.getString(R.string.ok)
            dialog_action_positive.setOnClickListener { v ->
                l?.yes()
                custom_dialog!!.dismiss()
            }
            if (isOptionable) {
                dialog_action_negative.setBackgroundResource(R.drawable.bg_circle_blue)
            }
            dialog_action_negative.text = negative
                    ?: context.getString(R.string.cancel)
            dialog_action_negative.setOnClickListener { v ->
                l?.no()
                custom_dialog!!.dismiss()
            }
            if (isCancelable) {
                dialog_close_button.visibility = View.VISIBLE
            } else {
                dialog_close_button.visibility = View.GONE
            }
            dialog_close_button.setOnClickListener { v -> custom_dialog!!.dismiss() }
            builder.setView(dialog)
            custom_dialog = builder.create()
            custom_dialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Dismisses custom_dialog only if it is showing and keeps the reference. Every method that
     * assigns custom_dialog calls this first.
     */
    fun hidecustomView() {
        if (custom_dialog != null && custom_dialog!!.isShowing) {
            custom_dialog!!.dismiss()
        }
    }

    /**
     * Acts on the private dialog field, which is separate from progressDialog. hideProgressDialog
     * is the method paired with showProgressDialog.
     */
    fun hidecustomProgressDialog() {
        if (dialog != null)
            dialog!!.dismiss()
    }

    /**
     * Declared as a fun interface, so Kotlin callers can pass a lambda that takes the returntype
     * string.
     */
    fun interface CustomimeiCallback {

        fun infopage(returntype: String)


    }


    /**
     * The shorter overloads pass null for the omitted icon or message. A null value means the view
     * keeps whatever it already shows.
     */
    fun showNoData(view: View, show: Boolean) {
        showNoData(view, show, null, null)
    }

    fun showNoData(view: View, show: Boolean, icon: Int?) {
        showNoData(view, show, icon, null)
    }

    fun showNoData(view: View, show: Boolean, msg: String?) {
        showNoData(view, show, null, msg)
    }

    /**
     * Toggles a no-data panel that must exist inside view under layout_nodata_layout,
     * layout_nodata_image and layout_nodata_message. If an id is missing, the resulting exception
     * is caught and printed. Hiding leaves the icon and text untouched, so a later show without a
     * message reuses the last one.
     */
    fun showNoData(view: View, show: Boolean, icon: Int?, msg: String?) {
        try {
            val layout = view.findViewById<LinearLayout>(R.id.layout_nodata_layout)
            val iconImg = view.findViewById<ImageView>(R.id.layout_nodata_image)
            val txtMessage = view.findViewById<TextView>(R.id.layout_nodata_message)
            if (show) {
                layout.visibility = View.VISIBLE
                if (icon != null)
                    iconImg.setImageResource(icon)
                if (msg != null)
                    txtMessage.text = msg
            } else {
                layout.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * hideSoftInputFromWindow works through the view's window token, so view must be attached to
     * the window whose keyboard should close. A flags value of 0 means no HIDE_IMPLICIT_ONLY
     * restriction.
     */
    fun hideSoftKeyboard(activity: Activity, view: View) {
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Focus is requested before showSoftInput because the input method attaches to the focused
     * view.
     */
    fun showSoftKeyboard(a: Activity, view: View) {
        val imm = a.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        view.requestFocus()
        imm.showSoftInput(view, 0)
    }

    /**
     * Shows a basic pick-list whose rows are rendered by SingleChoiceAdapter, which reports
     * choices through callback. This method never dismisses on a pick, so closing after a choice
     * is left to the callback or to hideSingleChoice. isCancelable only controls the close icon;
     * the builder keeps its default cancelable state.
     */
    fun showSingleChoice(context: Context, title: String?, items: ArrayList<String>, callback: SingleChoiceAdapter.Callback, isCancelable: Boolean) {
        val builder = AlertDialog.Builder(context, R.style.BottomSheetDialog)
        val dialog = LayoutInflater.from(context).inflate(R.layout.dialog_single_selection, null)
        val dialog_title = dialog.findViewById<TextView>(R.id.dialog_title)
        val dialog_recycler = dialog.findViewById<RecyclerView>(R.id.dialog_recycler)
        val dialog_close_button = dialog.findViewById<ImageView>(R.id.dialog_close_button)
        dialog_recycler.layoutManager = LinearLayoutManager(context)
        val adapter = SingleChoiceAdapter(context, items, callback)
        dialog_recycler.adapter = adapter
        if (isCancelable) {
            dialog_close_button.visibility = View.VISIBLE
        } else {
            dialog_close_button.visibility = View.GONE
        }
        dialog_title.text = if (title == null) context.getString(AlertR.string.app_name) else title
        dialog_close_button.setOnClickListener { v -> selection_dialog!!.dismiss() }
        builder.setView(dialog)
        selection_dialog = builder.create()
        selection_dialog!!.show()
    }

    /**
     * Same as the five-argument form, plus a search row shown only when there are more than ten
     * items. With ten or fewer items the row is hidden and no text watcher is attached.
     */
    fun showSingleChoice(context: Context, title: String?, items: ArrayList<String>, callback: SingleChoiceAdapter.Callback, isCancelable: Boolean, isSearch: Boolean) {
        val builder = AlertDialog.Builder(context, R.style.BottomSheetDialog)
        val dialog = LayoutInflater.from(context).inflate(R.layout.dialog_single_selection, null)
        val dialog_title = dialog.findViewById<TextView>(R.id.dialog_title)
        val dialog_recycler = dialog.findViewById<RecyclerView>(R.id.dialog_recycler)
        val dialog_close_button = dialog.findViewById<ImageView>(R.id.dialog_close_button)
        val search = dialog.findViewById<LinearLayout>(R.id.search)
        val fragment_search = dialog.findViewById<EditText>(R.id.fragment_search)
        val fragment_cancel = dialog.findViewById<TextView>(R.id.fragment_cancel)
        dialog_recycler.layoutManager = LinearLayoutManager(context)
        val adapter = SingleChoiceAdapter(context, items, callback)
        dialog_recycler.adapter = adapter
        if (items.size > 10) {
            fragment_cancel.setOnClickListener {
                // context must be an Activity here, or this cast throws when the clear button is
                // tapped. setText(null) fires onTextChanged with empty text, which refilters the
                // list with an empty string.
                hideSoftKeyboard(context as Activity, dialog_close_button)
                fragment_search.setText(null)
                fragment_cancel.visibility = View.GONE
                fragment_search.clearFocus()
            }
            search.visibility = View.VISIBLE
            fragment_search.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    try {
                        // count is the number of characters just inserted, so typing shows the
                        // clear button while deletions leave it unchanged. Only the clear button
                        // hides it again.
                        if (count > 0) {
                            fragment_cancel.visibility = View.VISIBLE
                        }
                        // The filter reports its result count as i. A count of zero shows the
                        // no-data panel with the typed text, so typing xyz with no match shows the
                        // message quoting 'xyz'. Any nonzero count hides the panel.
                        adapter.filter.filter(s.toString()) { i ->
                            showNoData(dialog, i == 0, String.format("We couldn't find anything for\n'%s'", s))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable) {

                }
            })
        } else {
            search.visibility = View.GONE
        }
        if (isCancelable) {
            dialog_close_button.visibility = View.VISIBLE
        } else {
            dialog_close_button.visibility = View.GONE
        }
        dialog_title.text = if (title == null) context.getString(AlertR.string.app_name) else title
        dialog_close_button.setOnClickListener { v -> selection_dialog!!.dismiss() }
        builder.setView(dialog)
        selection_dialog = builder.create()
        selection_dialog!!.show()
    }

    /**
     * Same flow as the searchable showSingleChoice, but over FarmDetailsPOJO items through
     * SingleChoiceCustomAdapter, whose own filter decides which items match the typed text.
     */
    fun showSingleChoiceCustom(context: Context, title: String?, items: ArrayList<FarmDetailsPOJO>, callback: SingleChoiceCustomAdapter.Callback, isCancelable: Boolean, isSearch: Boolean) {
        val builder = AlertDialog.Builder(context, R.style.BottomSheetDialog)
        val dialog = LayoutInflater.from(context).inflate(R.layout.dialog_single_selection, null)
        val dialog_title = dialog.findViewById<TextView>(R.id.dialog_title)
        val dialog_recycler = dialog.findViewById<RecyclerView>(R.id.dialog_recycler)
        val dialog_close_button = dialog.findViewById<ImageView>(R.id.dialog_close_button)
        val search = dialog.findViewById<LinearLayout>(R.id.search)
        val fragment_search = dialog.findViewById<EditText>(R.id.fragment_search)
        val fragment_cancel = dialog.findViewById<TextView>(R.id.fragment_cancel)
        dialog_recycler.layoutManager = LinearLayoutManager(context)
        val adapter = SingleChoiceCustomAdapter(context, items, callback)
        dialog_recycler.adapter = adapter
        // The same threshold applies here: 11 items show the search row, while 10 hide it.
        if (items.size > 10) {
            fragment_cancel.setOnClickListener {
                hideSoftKeyboard(context as Activity, dialog_close_button)
                fragment_search.setText(null)
                fragment_cancel.visibility = View.GONE
                fragment_search.clearFocus()
            }
            search.visibility = View.VISIBLE
            fragment_search.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    try {
                        if (count > 0) {
                            fragment_cancel.visibility = View.VISIBLE
                        }
                        adapter.filter.filter(s.toString()) { i ->
                            showNoData(dialog, i == 0, String.format("We couldn't find anything for\n'%s'", s))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable) {

                }
            })
        } else {
            search.visibility = View.GONE
        }
        if (isCancelable) {
            dialog_close_button.visibility = View.VISIBLE
        } else {
            dialog_close_button.visibility = View.GONE
        }
        dialog_title.text = if (title == null) context.getString(AlertR.string.app_name) else title
        dialog_close_button.setOnClickListener { v -> selection_dialog!!.dismiss() }
        builder.setView(dialog)
        selection_dialog = builder.create()
        selection_dialog!!.show()
    }


    fun showMultipleSelectionUsingRecycleview(context: Context) {}


    /**
     * Shows a multi-select list in selection_dialog with Select and Cancel buttons.
     * checkedColorsArray supplies the initial state and is updated in place. callback.info
     * therefore receives that same array, and the caller's array keeps every toggle even when
     * Cancel is pressed.
     */
    fun showSingleChoiceWithCheckbox(context: Context, title: String?, items: Array<String>, checkedColorsArray: BooleanArray, callback: MultipleChoiceCallback, isCancelable: Boolean) {
        val builder = AlertDialog.Builder(context, R.style.AlertDialogTheme)
        builder.setTitle(title)
        builder.setCancelable(isCancelable)
        // Item 0 toggles all items; the positive button is enabled only while something is checked
        builder.setMultiChoiceItems(items, checkedColorsArray) { dialogInterface, position, isChecked ->
            val alertDialog = dialogInterface as AlertDialog
            val alertDialogList = alertDialog.listView
            // Example with items All, A, B: tapping All sets indices 0 to 2 in both the array and
            // the list, while tapping only A sets index 1 and enables Select.
            if (isChecked) {
                if (position == 0) {
                    val lengthLimit = alertDialogList.count
                    for (i in 0 until lengthLimit) {
                        checkedColorsArray[i] = true
                        alertDialogList.setItemChecked(i, true)
                    }
                } else {
                    checkedColorsArray[position] = true
                }
                // BUTTON1 is the positive Select button.
                alertDialog.getButton(AlertDialog.BUTTON1).isEnabled = true
                alertDialog.getButton(AlertDialog.BUTTON1).setTextColor(context.resources.getColor(R.color.colorPrimaryDark))

            } else {
                // Any uncheck also clears item 0, because not every item is selected any more.
                alertDialogList.setItemChecked(0, false)
                checkedColorsArray[0] = false

                if (position == 0) {
                    val lengthLimit = alertDialogList.count
                    for (i in 0 until lengthLimit) {
                        checkedColorsArray[i] = false
                        alertDialogList.setItemChecked(i, false)
                    }
                    alertDialog.getButton(AlertDialog.BUTTON1).isEnabled = false
                    alertDialog.getButton(AlertDialog.BUTTON1).setTextColor(context.resources.getColor(R.color.app_gray_dark))

                } else {
                    checkedColorsArray[position] = false
                    // The count runs after index 0 has been cleared, so it counts individual items
                    // only. With A and B checked, unchecking B leaves 1 and Select stays enabled;
                    // unchecking A next leaves 0 and disables Select.
                    var length = 0
                    for (lengthCheck in checkedColorsArray.indices) {
                        if (checkedColorsArray[lengthCheck]) {
                            length++
                        }
                    }
                    if (length == 0) {
                        alertDialog.getButton(AlertDialog.BUTTON1).isEnabled = false
                        alertDialog.getButton(AlertDialog.BUTTON1).setTextColor(context.resources.getColor(R.color.app_gray_dark))
                    } else if (length > 0) {
                        alertDialog.getButton(AlertDialog.BUTTON1).isEnabled = true
                        alertDialog.getButton(AlertDialog.BUTTON1).setTextColor(context.resources.getColor(R.color.colorPrimary))
                    }

                }
            }
        }

        // Select hands back the shared boolean array. When All is checked, index 0 is true along
        // with every item.
        builder.setPositiveButton("Select") { dialog, which -> callback.info(checkedColorsArray) }

        // Cancel calls callback.cancel() only. Back or outside taps, allowed when isCancelable is
        // true, close the dialog without calling either method.
        builder.setNegativeButton("Cancel") { dialog, which -> callback.cancel() }


        selection_dialog = builder.create()
        selection_dialog!!.show()
    }

    interface MultipleChoiceCallback {
        fun info(item: BooleanArray)
        fun cancel()
    }

    /**
     * Dismisses only the newest list dialog, and only if it is showing.
     */
    fun hideSingleChoice() {
        if (selection_dialog != null && selection_dialog!!.isShowing) {
            selection_dialog!!.dismiss()
        }
    }

    /**
     * Dismisses only the newest sheet from showBottomView, and only if it is showing.
     */
    fun hideBottomDialog() {
        if (bottom_dialog != null && bottom_dialog!!.isShowing) {
            bottom_dialog!!.dismiss()
        }
    }

    /**
     * Shows the same short toast as Toast above.
     */
    fun showToastDialog(context: Context, desc: String) {
        Toast.makeText(context, desc, Toast.LENGTH_SHORT).show()
    }


    /**
     * Targets the same dialog as hideProgressDialog, but checks isShowing instead of catching
     * exceptions.
     */
    fun hideProgressBarCounting() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }


    /**
     * Example: count 45 sets the label to 45% and the bar to 45. Values are not clamped here, so
     * the bar's own maximum decides how full it appears.
     */
    fun setProgressCount(count: Int) {
        mCountTV!!.text = "$count%"
        mProgressBar!!.setProgress(count)
    }

    /**
     * Same flow as customOkAction, using the dialog_success_action layout.
     */
    fun customSuccessAction(context: Context, title: String?, msg: String, action: String?, l: ConfirmListener?, isCancelable: Boolean) {
        hidecustomView()
        val builder = AlertDialog.Builder(context, R.style.BottomSheetDialog)
        val dialog = LayoutInflater.from(context).inflate(R.layout.dialog_success_action, null)
        val dialog_title = dialog.findViewById<TextView>(R.id.dialog_title)
        val dialog_message = dialog.findViewById<TextView>(R.id.dialog_message)
        val dialog_action_button = dialog.findViewById<TextView>(R.id.dialog_action_button)
        val dialog_close_button = dialog.findViewById<ImageView>(R.id.dialog_close_button)
        builder.setCancelable(false)
        if (isCancelable) {
            dialog_close_button.visibility = View.VISIBLE
        } else {
            dialog_close_button.visibility = View.GONE
        }
        dialog_title.text = if (title == null) context.getString(AlertR.string.app_name) else title
        dialog_message.text = msg
        dialog_action_button.text = if (action == null) context.getString(R.string.ok) else action
        dialog_action_button.setOnClickListener { v ->
            l?.yes()
            custom_dialog!!.dismiss()
        }
        dialog_close_button.setOnClickListener { v -> custom_dialog!!.dismiss() }
        builder.setView(dialog)
        custom_dialog = builder.create()
        custom_dialog!!.show()
    }

    /**
     * Declared as a fun interface, so a Kotlin lambda can stand in for a ConfirmListener.
     */
    fun interface ConfirmListener {
        fun yes()
    }

    /**
     * A plain two-method interface, so implementations are object expressions. yes and no map to
     * the positive and negative buttons.
     */
    interface OptionListener {
        fun yes()
        fun no()
    }

    /**
     * Builds a request body: the two arguments go into an inner object under login_user_id and
     * last_updated_time, wrapped under UserClubsList, then serialized, UTF-8 encoded and Base64
     * encoded. For example, ("7", "0") gives
     * {"UserClubsList":{"login_user_id":"7","last_updated_time":"0"}} before encoding.
     */
    fun GetUserClubDetailsCase(aLoginId : String , aLastUpdateTime : String) : String {

        // Returned as is when any step below throws; the exception is only printed.
        var encoded : String=" "
        try {
            val js = JSONObject()
            js.put("login_user_id", aLoginId)
            js.put("last_updated_time", aLastUpdateTime)

            val jsonObject = JSONObject()
            jsonObject.put("UserClubsList",js)
            // Logs the unencoded JSON, including the login id, at error level.
            Log.e("UserClubsList", " " + jsonObject)
            val jsonString = jsonObject.toString()
            val data = jsonString.toByteArray(charset("UTF-8"))
            // Base64.DEFAULT wraps long output across lines and ends it with a newline, so the
            // result is not a single unbroken line.
            encoded = Base64.encodeToString(data, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return encoded
    }

}
