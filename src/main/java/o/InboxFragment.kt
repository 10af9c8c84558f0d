/*
 * Lists the user's in-app inbox messages, keeping only those not yet expired and ordering them
 * newest first. onCreateView inflates the layout and wires the back button. onViewCreated creates
 * the adapter, attaches it to the RecyclerView and starts a fetch through TRMobileApplication for
 * the user's email. onResume starts another fetch. Each fetch callback switches between the list
 * and a "no messages" panel, then gives the adapter a fresh filtered and sorted copy. Tapping a
 * message marks it read in the application and in SessionPrefs, then opens section 65 for it.
 */
package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrerel.internal.inapp.model.APXInboxMessage
import com.ixdebex.mobiletr.R
import com.ixdebex.mobiletr.application.TRMobileApplication
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class InboxFragment : BaseFragment(), OnInboxItemClickListener {
    /**
     * Created in onViewCreated. onItemClicked and both fetch callbacks read and replace its
     * messages, so it must exist before any fetch completes.
     */
    private lateinit var messagesAdapter: InAppInboxAdapter
    override fun getScreenName(): String {
        return resources.getString(R.string.screen_name_in_box)
    }

    override fun getScreenId(): Int {
        return 64
    }

    override fun onRefresh() {
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun showsToolbar(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun showsBottomBar(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View?
        view = inflater.inflate(R.layout.inbox_fragment, container, false)
        if (view != null) {
            val backFabInbox =
                view.findViewById<View>(R.id.inboxListToolbarBack)
            if (backFabInbox != null) {
                backFabInbox.setOnClickListener(InboxBackClickListener(this))
            }
        }
        return view
    }

    override fun onViewCreated(
        view: View?,
        savedInstanceState: Bundle?
    ) {
        // The adapter is built before the fetch starts so the callback always has one to fill.
        messagesAdapter = InAppInboxAdapter(requireActivity(), this)
        if (view != null) {
            val rv = view.findViewById<RecyclerView>(R.id.recycler_view_inbox_messages)
            if (rv != null) {
                rv.layoutManager = LinearLayoutManager(rv.context)
                rv.adapter = messagesAdapter
            }
        }
        val trMobileApplication = requireActivity().application as TRMobileApplication
        trMobileApplication.fetchInboxMessages({ messages ->
            val messageList = ArrayList<APXInboxMessage>()
            // The empty test is made on the fetched list before expiry filtering. A fetch where
            // every message has expired therefore still shows the RecyclerView, just with no rows.
            if (messages.isEmpty()) {
                view?.findViewById<RecyclerView>(
                    R.id.recycler_view_inbox_messages
                )!!.visibility = RecyclerView.GONE
                view.findViewById<LinearLayout>(R.id.no_message_to_read)!!.visibility =
                    LinearLayout.VISIBLE
            } else {
                // The current time in milliseconds is the cutoff. Only strictly later expirations
                // pass, so a message expiring exactly now is dropped.
                val currentTimeMillis = Calendar.getInstance().time.time
                for (message in messages) {
                    // a message whose expiration date cannot be read is left out
                    try {
                        if (message.expirationDate.time > currentTimeMillis) {
                            messageList.add(message)
                        }
                    } catch (e: Exception) {
                    }
                }
                view?.findViewById<RecyclerView>(
                    R.id.recycler_view_inbox_messages
                )!!.visibility = RecyclerView.VISIBLE
                view.findViewById<LinearLayout>(R.id.no_message_to_read)!!.visibility =
                    LinearLayout.GONE
            }
            // newest messages first
            val sortedList = messageList
                .sortedWith(SentDateComparator<APXInboxMessage>(nullsLast<Date>()))
                .reversed()
            (requireActivity().application as TRMobileApplication).setInboxMessages(sortedList)
            // The adapter gets its own ArrayList copy, separate from the list handed to
            // setInboxMessages.
            messagesAdapter.messages = ArrayList(sortedList)
            messagesAdapter.notifyDataSetChanged()
        }, listener.userInfo.email)
        // This runs right after the fetch is started, not after it finishes. It refreshes whatever
        // the adapter holds at that moment.
        if (view != null) {
            val rv = view.findViewById<RecyclerView>(R.id.recycler_view_inbox_messages)
            if (rv != null) {
                val adapter = rv.adapter
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * index is a position in messagesAdapter.messages. The read marker saved in SessionPrefs is
     * the user's email followed directly by the templateId, with no separator.
     */
    override fun onItemClicked(index: Int) {
        TRMobileApplication.getInstance().markRead(
            messagesAdapter.messages[index].templateId
        )
        SessionPrefs.addReadMessageId(
            requireActivity(),
            listener.userInfo.email + messagesAdapter.messages[index].templateId
        )
        messagesAdapter.notifyDataSetChanged()
        // The message and its content are spread as the section's extra arguments.
        listener.showSection(
            65, false, *arrayOf<Any>(
                messagesAdapter.messages[index], messagesAdapter.messages[index].content
            )
        )
    }

    /**
     * Reloads on every resume. This path applies the same expiry filter and newest-first sort
     * used in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity().application as TRMobileApplication)
            .fetchInboxMessages({ messages ->
                if (messages.isEmpty()) {
                    view!!.findViewById<RecyclerView>(
                        R.id.recycler_view_inbox_messages
                    )!!.visibility = RecyclerView.GONE
                    view!!.findViewById<LinearLayout>(
                        R.id.no_message_to_read
                    )!!.visibility = LinearLayout.VISIBLE
                } else {
                    view!!.findViewById<RecyclerView>(
                        R.id.recycler_view_inbox_messages
                    )!!.visibility = RecyclerView.VISIBLE
                    view!!.findViewById<LinearLayout>(
                        R.id.no_message_to_read
                    )!!.visibility = LinearLayout.GONE
                }
                val now = Calendar.getInstance().time.time
                // The adapter receives a new ArrayList built from the filtered, sorted list.
                messagesAdapter.messages = ArrayList(messages
                    .filter { m -> try { m.expirationDate.time > now } catch (e: Exception) { false } }
                    .sortedWith(SentDateComparator<APXInboxMessage>(nullsLast<Date>()))
                    .reversed())
                messagesAdapter.notifyDataSetChanged()
            }, listener.userInfo.email)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Orders messages by sentDate using the given Date comparator, and both messages must be
     * non-null. With nullsLast, undated messages sort after dated ones. After the reversed() calls
     * above, they therefore appear first.
     */
    class SentDateComparator<T : APXInboxMessage?>(private val comparator: Comparator<Date?>) :
        Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return comparator.compare(a!!.sentDate, b!!.sentDate)
        }
    }

    companion object {
        @JvmStatic
        fun onBackPressed(inboxFragment: InboxFragment) {
            inboxFragment.activity!!.onBackPressed()
        }
    }
}
