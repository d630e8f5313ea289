/*
 * An abstract horizontal list with a title and a "view all" link, built in init through setup(),
 * which inflates the layout, sets up the RecyclerView and then calls the subclass's initAdapter.
 * Callers set title, call updateDataset with a BaseListEntity to store its code and type, and
 * register a ViewAllClickedListener. While the view is attached, tapping "view all" sends
 * listCode, title, type and listViewTypeId to that listener.
 */
package com.calnovo.baseapplication.home.presentation.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseTitledRecyclerViewBinding
import listing.BaseListEntity
import com.audiencemedia.app1928.R
import decoration.HorizontalItemSpaceDecoration

abstract class BaseTitledRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Holds the inflated layout and stays null until setup() runs. Reading binding before then
     * throws a NullPointerException.
     */
    private var _binding: BaseTitledRecyclerViewBinding? = null
    protected val binding: BaseTitledRecyclerViewBinding get() = _binding!!

    /**
     * type and listCode stay null until updateDataset sets them. The view-all tap does nothing
     * while either of them, or title, is null.
     */
    protected var type: String? = null
    protected var listCode: String? = null
    protected var listViewTypeId: Int = 0
    private var viewAllClickedListener: ViewAllClickedListener? = null

    /**
     * The setter writes into binding, so it only works after setup() has inflated the layout.
     * Because setup() runs in init, that holds for any code running after construction.
     */
    var title: String? = null
        set(value) {
            binding.tvTitle.text = value
            field = value
        }

    /**
     * setup() runs during this superclass constructor. Any override of setup() or initAdapter()
     * therefore runs before the subclass's own property initializers have run.
     */
    init {
        setup()
    }

    /**
     * The list scrolls horizontally. Nested scrolling is disabled so it does not take part in
     * nested scrolling with an enclosing scrolling parent. The subclass adapter is attached last,
     * after the layout manager and spacing decoration are in place.
     */
    private fun initRecycler() = binding.recyclerView.apply {
        val decoration = HorizontalItemSpaceDecoration(context, R.dimen.horizontal_item_space)
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        addItemDecoration(decoration)
        isNestedScrollingEnabled = false

        initAdapter()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The click listener is set on attach and cleared on detach, so it is only active while
        // the view is attached. The null checks make the !! on the next line safe. For example, if
        // only title is set, the tap is ignored.
        binding.tvViewAll.setOnClickListener {
            if (type != null && title != null && listCode != null) {
                viewAllClickedListener?.onViewAllClicked(listCode!!, title!!, type!!, listViewTypeId)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.tvViewAll.setOnClickListener(null)
    }

    fun setOnViewAllClickedListener(viewAllClickedListener: ViewAllClickedListener?) {
        this.viewAllClickedListener = viewAllClickedListener
    }

    /**
     * Only the code and type are taken from the entity. The title and the list contents are set
     * elsewhere.
     */
    fun updateDataset(baseListEntity: BaseListEntity) {
        listCode = baseListEntity.code
        type = baseListEntity.type
    }

    abstract fun initAdapter()

    protected open fun setup() {
        // The layout is inflated with this view as its parent and attached right away. That is why
        // binding is usable immediately afterwards.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        _binding = BaseTitledRecyclerViewBinding.inflate(inflater, this, true)
        initRecycler()
        // The arrow glyph is left out of the spoken label
        binding.tvViewAll.contentDescription = context.resources.getString(R.string.view_all).replace(">", "")
    }

    interface ViewAllClickedListener {
        fun onViewAllClicked(listCode: String, title: String, type: String, viewTypeId: Int)
    }
}
