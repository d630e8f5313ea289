/*
 * Builds one fixed row per entry of options and uses each entry directly as the view type, so
 * every row is created and wired in onCreateViewHolder and binding has nothing to do. Clicks on
 * the e-mail form and the restore-purchases button reach the listener only through its
 * SignInListener side, while the Facebook row receives the listener itself.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import authoption.AUTH_VIEW_EMAIL
import authoption.AUTH_VIEW_FACEBOOK
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.user.presentation.view.custom.AuthenticationFieldsListener
import com.calnovo.baseapplication.user.presentation.view.custom.FacebookAuthButton

/**
 * One row per auth option (authoption row types): the e-mail sign-in form, the Facebook button and
 * restore purchases. The sign-in rows report to a listener that is also a SignInListener.
 * sourceScreen names where the screen was opened from; the rows track nothing themselves.
 */
class AuthOptionsAdapter(
    private val context: Context,
    private val options: List<Int>,
    private val listener: AuthenticationFieldsListener,
    @Suppress("UNUSED_PARAMETER") sourceScreen: String,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface SignInListener {
        fun signIn(email: String, password: String)

        fun openSignUp(email: String)

        fun openForgotPassword()

        fun openRestorePurchases()
    }

    /**
     * Returns the index of the first entry equal to viewType, or -1 when options does not contain
     * it.
     */
    fun getButtonPositionByType(viewType: Int) = options.indexOf(viewType)

    override fun getItemCount() = options.size

    override fun getItemViewType(position: Int) = options[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Null when the listener does not also implement SignInListener; the safe calls below then
        // make those clicks do nothing.
        val signIn = listener as? SignInListener
        val row = when (viewType) {
            AUTH_VIEW_EMAIL -> LayoutInflater.from(context).inflate(R.layout.auth_option_email, parent, false).apply {
                val email = requireChild(R.id.email_field)
                val password = requireChild(R.id.password_field)
                // Both fields are read when the button is pressed, so the text typed by then is
                // sent, not the text present when the row was created.
                requireChild(R.id.sign_in_button).setOnClickListener { signIn?.signIn(email.text.toString(), password.text.toString()) }
                requireChild(R.id.sign_up_button).setOnClickListener { signIn?.openSignUp(email.text.toString()) }
                requireChild(R.id.forgot_password_button).setOnClickListener { signIn?.openForgotPassword() }
            }
            AUTH_VIEW_FACEBOOK -> FacebookAuthButton(context, listener)
            else -> AppCompatButton(context).apply {
                setText(R.string.auth_restore_purchases_button)
                setOnClickListener { signIn?.openRestorePurchases() }
            }
        }
        // The inflated row already has params because it was inflated against parent; a row built
        // in code without params gets full width and content height here.
        if (row.layoutParams == null) row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // An empty ViewHolder is enough because each row is fully wired at creation and holds no
        // per-position data.
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

    /**
     * Throws IllegalArgumentException when no descendant has the id, so a layout lacking one of
     * these fields fails as soon as the row is created.
     */
    private fun View.requireChild(id: Int) = ViewCompat.requireViewById<TextView>(this, id)
}
