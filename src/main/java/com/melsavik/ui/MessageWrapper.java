/*
 * A typed BaseFrameWriter whose methods each forward one value or command to the object held in
 * field i, cast to ConnectionOwner. Every mutator calls c() first and then delegates, so that call
 * always comes before any change. The three read accessors, getItems, getCount and getLabel,
 * delegate without calling c(). Methods that take ItemWrapper, RecordWrapper or UserInfo forward
 * value.e() rather than the wrapper itself. The class keeps no state of its own beyond what
 * BaseFrameWriter holds.
 */
package com.melsavik.ui;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageWrapper extends BaseFrameWriter {

    /**
     * Every mutator has this shape: c() runs, then field i is cast and called. If i is not a
     * ConnectionOwner, the cast throws ClassCastException after c() has already run.
     */
    public void setSettingsDescriptor(SettingsDescriptor value) {
        c();
        ((ConnectionOwner) i).k1(value);
    }

    public void setCertificate(Certificate value) {
        c();
        ((ConnectionOwner) i).n1(value);
    }

    public void setTimestamp(long value) {
        c();
        ((ConnectionOwner) i).o1(value);
    }

    /**
     * value.e() is evaluated after c(), so a null value throws NullPointerException only once c()
     * has run.
     */
    public void setUser(UserInfo value) {
        c();
        ((ConnectionOwner) i).p1(value.e());
    }

    public void setLocale(String value) {
        c();
        ((ConnectionOwner) i).q1(value);
    }

    public void setAppVersion(String value) {
        c();
        ((ConnectionOwner) i).I1(value);
    }

    public void clearSession() {
        c();
        ((ConnectionOwner) i).J1();
    }

    public void setToken(String value) {
        c();
        ((ConnectionOwner) i).K1(value);
    }

    public void clearToken() {
        c();
        ((ConnectionOwner) i).L1();
    }

    /**
     * The list is forwarded as given; its elements are not checked here.
     */
    public void addAllItems(ArrayList values) {
        c();
        ((ConnectionOwner) i).M1(values);
    }

    public void setName(String value) {
        c();
        ((ConnectionOwner) i).O1(value);
    }

    public void setCount(int value) {
        c();
        ((ConnectionOwner) i).P1(value);
    }

    public void clearItems() {
        c();
        ((ConnectionOwner) i).Q1();
    }

    public void addAllRecords(List values) {
        c();
        ((ConnectionOwner) i).W0(values);
    }

    public void setStartTime(long value) {
        c();
        ((ConnectionOwner) i).X0(value);
    }

    public void setEndTime(long value) {
        c();
        ((ConnectionOwner) i).Y0(value);
    }

    public void setTitle(String value) {
        c();
        ((ConnectionOwner) i).Z0(value);
    }

    public void setDescription(String value) {
        c();
        ((ConnectionOwner) i).a1(value);
    }

    public void setDuration(long value) {
        c();
        ((ConnectionOwner) i).e1(value);
    }

    public void setEnabled(boolean value) {
        c();
        ((ConnectionOwner) i).f1(value);
    }

    /**
     * Returns an unmodifiable view of R1(). Writes through it throw UnsupportedOperationException,
     * so items change only through this wrapper's mutators.
     */
    public List getItems() {
        return Collections.unmodifiableList(((ConnectionOwner) i).R1());
    }

    public int getCount() {
        return ((ConnectionOwner) i).V1();
    }

    /**
     * The index goes straight to Z with no range check in this class, paired with value.e().
     */
    public void setItem(int index, ItemWrapper value) {
        c();
        ((ConnectionOwner) i).Z(index, value.e());
    }

    public void addItem(ItemWrapper value) {
        c();
        ((ConnectionOwner) i).a0(value.e());
    }

    /**
     * The index is passed through unchecked in this class.
     */
    public void removeItem(int index) {
        c();
        ((ConnectionOwner) i).d0(index);
    }

    public void setRecord(RecordWrapper value) {
        c();
        ((ConnectionOwner) i).f0(value.e());
    }

    public void clearRecords() {
        c();
        ((ConnectionOwner) i).i0();
    }

    public void setUpdatedAt(long value) {
        c();
        ((ConnectionOwner) i).l0(value);
    }

    public void clearUpdates() {
        c();
        ((ConnectionOwner) i).m0();
    }

    public void setCreatedAt(long value) {
        c();
        ((ConnectionOwner) i).n0(value);
    }

    public void clearCreated() {
        c();
        ((ConnectionOwner) i).o0();
    }

    public void clearEntries() {
        c();
        ((ConnectionOwner) i).p0();
    }

    public void updateDeviceModel() {
        String value = Build.MODEL;
        c();
        ((ConnectionOwner) i).r1();
    }

    public void setAuthor(String value) {
        c();
        ((ConnectionOwner) i).t1(value);
    }

    public void setPriority(int value) {
        c();
        ((ConnectionOwner) i).u1(value);
    }

    public void setNote(String value) {
        c();
        ((ConnectionOwner) i).v1(value);
    }

    /**
     * Like the other getters, reads without calling c().
     */
    public String getLabel() {
        return ((ConnectionOwner) i).r();
    }

    public void setLabel(String value) {
        c();
        ((ConnectionOwner) i).w1(value);
    }

    public void setColor(String value) {
        c();
        ((ConnectionOwner) i).x1(value);
    }

    public void setVersion(long value) {
        c();
        ((ConnectionOwner) i).y1(value);
    }

    public void clearVersion() {
        c();
        ((ConnectionOwner) i).z1();
    }

    public void setSource(String value) {
        c();
        ((ConnectionOwner) i).A1(value);
    }

    public void setActive(boolean value) {
        c();
        ((ConnectionOwner) i).C1(value);
    }

    public void setTag(String value) {
        c();
        ((ConnectionOwner) i).E1(value);
    }

    public void setExpiry(long value) {
        c();
        ((ConnectionOwner) i).G1(value);
    }

    public void setLevel(int value) {
        c();
        ((ConnectionOwner) i).H1(value);
    }

    public void clearLevel() {
        c();
        ((ConnectionOwner) i).Y();
    }

    public void setStatus(int value) {
        c();
        ((ConnectionOwner) i).j1(value);
    }

    /**
     * Hands the sink to BaseFrameWriter.
     */
    public MessageWrapper(
            FrameSink frameSink
    ) {
        super(frameSink);
    }

}
