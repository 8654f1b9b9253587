/*
 * Renders one of two bottom-sheet bodies, and the constructor used decides which. The first
 * constructor stores a Territory and its callbacks and sets variant 0; the second stores picker
 * inputs in the same fields and sets variant 1. The method a casts the fields back to the types
 * its branch expects, so what a field holds depends on variant, not on its name. Variant 0 emits a
 * header box with a cached drag-handle icon, the territory name and a button whose content is
 * ConfirmDialogContent variant 0, then a column of TerritorySections parts split by dividers.
 * Variant 1 emits a column with a localized title, a SearchField over the query state and a
 * PickerListContent list.
 */
package app.ui.dialog

import actions.StateAction
import actions.StateUpdate

import ui.layout.k1_2
import ui.layout.n_2

import c3.n0_2

import cd.b0_2
import a.a_2
import app.coroutine.*
import d1.*
import theme.*
import c3.a

import app.coroutine.o_2
import app.coroutine.t_2
import app.coroutine.u_2
import app.coroutine.z0_2

import i18n.Localization

import l1.k_2

import model.Territory

import picker.PickerListContent

import r1.p_2

import search.SearchField

import theme.AppColors

import y1.q0_2

import z0.o0_2
import z0.r3_2
import z0.z1_2

/**
 * Content of a modal bottom sheet; [variant] 0 shows a territory's details, 1 shows a searchable picker list.
 */
class BottomSheetContent : qd.f_2
{
    // Set to 0 by the Territory constructor and to 1 by the picker constructor; a treats every
    // value other than 0 as the picker branch.
    val variant: Int
    val state: AppColors
    val item: Any?
    val onSeasonSelect: Any?
    val selectedSeasonId: Any?
    val onDismissRequest: z0_2<*>
    // In variant 0 this is a z0_2 whose value is read as the Boolean expanded flag; in variant 1
    // it is the entries list.
    val openEntityPicker: Any?

    constructor(
        state: AppColors,
        item: Territory,
        onSeasonSelect: qd.a_2,
        selectedSeasonId: Long?,
        onDismissRequest: z0_2<*>,
        openEntityPicker: z0_2<*>,
    )
    {
        variant = 0
        this.state = state
        this.item = item
        this.onSeasonSelect = onSeasonSelect
        this.selectedSeasonId = selectedSeasonId
        this.onDismissRequest = onDismissRequest
        this.openEntityPicker = openEntityPicker
    }

    // Returns b0_2.a on every path; the visible result is the sequence of composer calls made
    // inside the branch that variant selects.
    override fun a(
        scope: Any?,
        rawComposer: Any?,
        rawChanged: Any?,
    ): Any?
    {
        val unit = b0_2.a
        // Each composer.Q() result below is compared with this object by identity. A new callback
        // object is built and passed to composer.l0 only when they match, so later calls reuse the
        // stored one.
        val empty = o_2.a

        when(variant)
        {
            0 ->
            {
                // These casts mirror the first constructor's parameter types; a field holding
                // another type here throws ClassCastException.
                val territory = item as Territory
                val onSelect = onSeasonSelect as qd.a_2
                val selectedId = selectedSeasonId as Long?
                val pickerState = openEntityPicker as z0_2<*>
                val composer = rawComposer as t_2
                val changed = rawChanged as Int

                // Only the low bits of changed are tested. With changed 16, changed and 0x11 is
                // 16, so the second argument is false and the else branch calls composer.W(). With
                // 17 the result is 17, so the argument is true.
                if(composer.T(changed and 1, (changed and 0x11) != 16))
                {
                    val fillWidth = k1_2.a
                    // The same value goes to the header modifier, the button modifier and the
                    // scroll modifier, so changing it affects all three.
                    val horizontalPadding = 18f
                    val headerModifier = c0.c_2.o(fillWidth, horizontalPadding, 8f, 10f, 0.0f, 8)
                    val boxPolicy = n_2.d(r1.c_2.a, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.m()
                    val materialized = r1.a_2.c(composer, headerModifier)
                    val factory = r2.f_2.b
                    // This box opens with composer.e0() and ends at the composer.q(true) after the
                    // z1_2.e button, so the icon, title and button are emitted between the two
                    // calls.
                    composer.e0()

                    // composer.S chooses between composer.l(factory) and composer.o0(); every box
                    // and column in this file repeats the same choice.
                    if(composer.S)
                    {
                        composer.l(factory)
                    }
                    else
                    {
                        composer.o0()
                    }

                    // Five values go through u_2 in a fixed order, each paired with its own r2.f_2
                    // member: policy, locals, key hash, key-hash callback, then modifier.
                    val setMeasurePolicy = r2.f_2.e
                    u_2.B(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = r2.f_2.d
                    u_2.B(composer, locals, setLocals)
                    val setKeyHash = r2.f_2.f
                    u_2.t(composer, keyHash, setKeyHash)
                    val setKeyHashCallback = r2.f_2.g
                    u_2.x(composer, setKeyHashCallback)
                    val setModifier = r2.f_2.c
                    u_2.B(composer, materialized, setModifier)

                    // The drag handle icon is built once and cached
                    var dragHandle = ng.g_2.c
                    // ng.g_2.c is a static slot, so the builder runs only on the first call that
                    // finds it null; every later call reuses the same object.
                    if(dragHandle == null)
                    {
                        val builder = e2.e_2("Filled.DragHandle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = q0_2(y1.s_2.b)
                        val path = x7.i_2(14)
                        path.J(20.0f, 9.0f)
                        path.D(4.0f)
                        path.U(2.0f)
                        path.E(16.0f)
                        path.T(9.0f)
                        path.k()
                        path.J(4.0f, 15.0f)
                        path.E(16.0f)
                        path.U(-2.0f)
                        path.D(4.0f)
                        path.T(15.0f)
                        path.k()
                        e2.e_2.a(builder, path.b as ArrayList<*>, 0, fill)
                        dragHandle = builder.b()
                        ng.g_2.c = dragHandle
                    }

                    val colors = this.state
                    val hintColor = colors.hintText
                    val center = r1.c_2.b
                    val boxScope = c0.s_2.a
                    val modifier = p_2.a
                    // The icon, the title and the button each pass modifier through boxScope.a
                    // with their own r1.c_2 value: b here, e for the title and f for the button.
                    val handleModifier = boxScope.a(modifier, center)
                    val iconSize = 24f
                    o0_2.b(dragHandle, null, k1_2.h(handleModifier, iconSize), hintColor, composer, 48, 0)

                    val title = territory.name
                    val titleColor = colors.titleText
                    val titleSize = a_2.y(12)
                    val titleStyle = n0_2.a(composer.k(r3_2.a) as n0_2, 0L, null, null, 0L, 0L, null, 16777151)
                    r3_2.b(title, c0.c_2.o(boxScope.a(modifier, r1.c_2.e), 0.0f, 22f, 0.0f, 0.0f, 13), titleColor, titleSize,
                        null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 24576, 0, 131048)
                    // The button's action is onSelect, taken from the onSeasonSelect field. Its
                    // content is ConfirmDialogContent variant 0, which draws the common_close
                    // text.
                    z1_2.e(onSelect, c0.c_2.o(boxScope.a(modifier, r1.c_2.f), 0.0f, horizontalPadding, 0.0f, 0.0f, 13), false,
                        null, null, null, k_2.c(2037625508, ConfirmDialogContent(colors, 0), composer), composer, 805306368,
                        508)
                    composer.q(true)

                    val scrollModifier = c0.c_2.l(w.n_2.q(modifier, w.n_2.n(composer), false, 14), horizontalPadding, 14f)
                    val columnPolicy = c0.u_2.a(c0.i_2.g(16f), r1.c_2.E, composer, 6)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocals = composer.m()
                    val columnModifier = r1.a_2.c(composer, scrollModifier)
                    composer.e0()

                    if(composer.S)
                    {
                        composer.l(factory)
                    }
                    else
                    {
                        composer.o0()
                    }

                    u_2.B(composer, columnPolicy, setMeasurePolicy)
                    u_2.B(composer, columnLocals, setLocals)
                    t3.a_2.j(columnKeyHash, composer, setKeyHash, composer, setKeyHashCallback)
                    u_2.B(composer, columnModifier, setModifier)

                    // Each callback is created once per stored slot. Codes 7, 9 and 10 build
                    // StateAction on sheetState and code 8 builds it on pickerState; what each
                    // code does is decided inside StateAction.
                    var onHeaderAction = composer.Q()
                    val sheetState = onDismissRequest
                    if(onHeaderAction === empty)
                    {
                        onHeaderAction = StateAction(sheetState, 7)
                        composer.l0(onHeaderAction)
                    }
                    // Sections are emitted in a fixed order: header, info, details, selection,
                    // footer. A z1_2.c divider follows info, details and selection.
                    TerritorySections.header(territory, onHeaderAction as qd.a_2, composer, 48)
                    TerritorySections.info(territory, composer, 0)
                    z1_2.c(null, 0.0f, colors.divider, composer, 0, 3)
                    TerritorySections.details(territory, composer, 0)
                    z1_2.c(null, 0.0f, colors.divider, composer, 0, 3)

                    // Read on each call and passed to selection as expanded; a value that is not a
                    // Boolean throws ClassCastException.
                    val expanded = pickerState.value as Boolean
                    var onToggle = composer.Q()
                    if(onToggle === empty)
                    {
                        onToggle = StateAction(pickerState, 8)
                        composer.l0(onToggle)
                    }
                    val toggle = onToggle as qd.a_2
                    var onOpen = composer.Q()
                    if(onOpen === empty)
                    {
                        onOpen = StateAction(sheetState, 9)
                        composer.l0(onOpen)
                    }
                    TerritorySections.selection(territory, selectedId, expanded, toggle, onOpen as qd.a_2, composer, 27648)
                    z1_2.c(null, 0.0f, colors.divider, composer, 0, 3)

                    var onFooterAction = composer.Q()
                    if(onFooterAction === empty)
                    {
                        onFooterAction = StateAction(sheetState, 10)
                        composer.l0(onFooterAction)
                    }
                    TerritorySections.footer(territory, onFooterAction as qd.a_2, composer, 48)
                    c0.c_2.c(composer, k1_2.d(modifier, iconSize))
                    composer.q(true)
                }
                else
                {
                    composer.W()
                }
            }
            else ->
            {
                // The fields now hold the second constructor's arguments: item is primaryText,
                // onSeasonSelect is secondaryText, selectedSeasonId is onPick, openEntityPicker is
                // entries.
                val primaryText = item as String
                val secondaryText = onSeasonSelect as String
                val onPick = selectedSeasonId as qd.c_2
                val entries = openEntityPicker as List<*>
                val composer = rawComposer as t_2
                val changed = rawChanged as Int

                if(composer.T(changed and 1, (changed and 0x11) != 16))
                {
                    val modifier = p_2.a
                    val columnModifier = c0.c_2.m(modifier, 16f, 0.0f, 2)
                    val columnPolicy = c0.u_2.a(c0.i_2.g(12f), r1.c_2.E, composer, 6)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.m()
                    val materialized = r1.a_2.c(composer, columnModifier)
                    val factory = r2.f_2.b
                    composer.e0()

                    if(composer.S)
                    {
                        composer.l(factory)
                    }
                    else
                    {
                        composer.o0()
                    }

                    u_2.B(composer, columnPolicy, r2.f_2.e)
                    u_2.B(composer, locals, r2.f_2.d)
                    u_2.t(composer, keyHash, r2.f_2.f)
                    u_2.x(composer, r2.f_2.g)
                    u_2.B(composer, materialized, r2.f_2.c)

                    val pickerTitle = Localization.text("stats_game_picker_title")
                    val colors = this.state
                    val headerColor = colors.headerText
                    val titleSize = a_2.y(15)
                    val bold = g3.k_2.f
                    val centerHorizontally = r1.c_2.F
                    r3_2.b(pickerTitle, c0.h0_2(centerHorizontally), headerColor, titleSize, bold, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 1597440, 0, 262056)

                    // SearchField shows queryText and sends its changes to StateUpdate(query, 5),
                    // while PickerListContent receives the same query object.
                    val query = onDismissRequest
                    val queryText = query.value as String
                    var onQueryChange = composer.Q()
                    if(onQueryChange === empty)
                    {
                        // Built only when composer.Q() returns empty, so the stored StateUpdate
                        // keeps the query object it was first created with.
                        onQueryChange = StateUpdate(query, 5)
                        composer.l0(onQueryChange)
                    }
                    SearchField.render(queryText, onQueryChange as qd.c_2, composer, 48)

                    val spacing = c0.i_2.g(8f)
                    val listModifier = c0.c_2.o(modifier, 0.0f, 0.0f, 0.0f, 20f, 7)
                    // Boolean or evaluates both sides, so all five composer checks run on every
                    // call. entries is checked with composer.i while the others use composer.g,
                    // and query is not checked.
                    val inputsChanged = composer.g(primaryText) or composer.g(colors) or composer.g(secondaryText) or
                        composer.g(onPick) or composer.i(entries)
                    var listContent = composer.Q()
                    // listContent is rebuilt when any checked input changed or when nothing is
                    // stored yet; the new object is then stored with composer.l0.
                    if(inputsChanged || listContent === empty)
                    {
                        listContent = PickerListContent(primaryText, entries, query, colors, secondaryText, onPick, 1)
                        composer.l0(listContent)
                    }
                    ng.u_2.b(24582, 494, spacing, null, composer, null, listContent as qd.c_2, null, listModifier, null, null,
                        false)
                    composer.q(true)
                }
                else
                {
                    composer.W()
                }
            }
        }
        return unit
    }

    // Sets variant 1. The assignments below are what the else branch of a casts back, so changing
    // one side means changing the other.
    constructor(
        state: AppColors,
        primaryText: String,
        secondaryText: String,
        onPick: qd.c_2,
        entries: List<*>,
        query: z0_2<*>,
    )
    {
        variant = 1
        this.state = state
        this.item = primaryText
        this.onSeasonSelect = secondaryText
        this.selectedSeasonId = onPick
        this.openEntityPicker = entries
        this.onDismissRequest = query
    }
}
