package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.melsavik.activity.SplashActivity;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.TabConfiguration;
import com.melsavik.model.RubricRowSkill;
import com.melsavik.model.RubricRowSkillDao;
import com.melsavik.model.Settings;
import com.melsavik.model.Skill;
import com.melsavik.model.Standard;
import com.melsavik.model.StandardGroup;
import com.melsavik.model.Tab;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.AuthenticationResult;
import com.microsoft.identity.client.MsalException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.Comment;
import javax.xml.stream.events.DTD;
import javax.xml.stream.events.EntityReference;
import javax.xml.stream.events.Namespace;
import javax.xml.stream.events.ProcessingInstruction;
import javax.xml.stream.events.StartDocument;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

/*
 * Not built. R8 merged these library internals into StandardGroupMapper (the type byte and delegate
 * slot pick the role); they were moved here unchanged. No app code creates these roles or calls these
 * members (ColumnEmptyBinding's parseSettings call is its own Crashlytics SettingsController copy), and
 * the served libraries run their own:
 * - add/close/flush/getNamespaceContext/getPrefix/set*: aalto's Stax2 XMLEventWriter over an
 *   ExtendedXmlStreamWriter;
 * - onEvent/onComplete(): androidx.profileinstaller DiagnosticsCallback (ProfileInstallReceiver result);
 * - drainResponse/getCall (+ rethrowUnchecked): OkHttp's FastFallback/Sequential exchange finder loop;
 * - onComplete(Task): kotlinx-coroutines-play-services Task.await continuation;
 * - parseSettings: Crashlytics SettingsJsonParser (settings_version 3 transform or defaults);
 * - the SideSheetBehavior constructor (type 17): material SideSheetBehavior state callback.
 */
final class StandardGroupMapperLibraryCopy implements ChangeListener, Call, EventSink, XMLEventWriter, XMLStreamConstants, com.google.android.gms.tasks.OnCompleteListener {
    public final byte type;
    public final Object delegate;

    /**
     * Copies every remaining event from the reader, in order, through add(XMLEvent).
     */
    @Override // javax.xml.stream.XMLEventWriter
    public void add(XMLEventReader xMLEventReader) throws XMLStreamException {
        while (xMLEventReader.hasNext()) {
            add(xMLEventReader.nextEvent());
        }
    }

    /**
     * Converts one StAX event into the matching writer call. The case numbers are the
     * XMLStreamConstants event types. Any kind not listed must be a WritableXmlEvent, or this
     * throws XMLStreamException.
     */
    @Override // javax.xml.stream.XMLEventWriter
    public void add(XMLEvent xMLEvent) throws XMLStreamException {
        ExtendedXmlStreamWriter extendedXmlStreamWriter = (ExtendedXmlStreamWriter) this.delegate;
        switch (xMLEvent.getEventType()) {
            case 1:
                StartElement asStartElement = xMLEvent.asStartElement();
                QName name = asStartElement.getName();
                extendedXmlStreamWriter.writeStartElement(name.getPrefix(), name.getLocalPart(), name.getNamespaceURI());
                // Namespaces and attributes have to be written straight after the start element,
                // before any child content.
                Iterator namespaces = asStartElement.getNamespaces();
                while (namespaces.hasNext()) {
                    add((Namespace) namespaces.next());
                }
                Iterator attributes = asStartElement.getAttributes();
                while (attributes.hasNext()) {
                    add((Attribute) attributes.next());
                }
                return;
            case 2:
                extendedXmlStreamWriter.writeEndElement();
                return;
            case 3:
                ProcessingInstruction processingInstruction = (ProcessingInstruction) xMLEvent;
                extendedXmlStreamWriter.writeProcessingInstruction(processingInstruction.getTarget(), processingInstruction.getData());
                return;
            case 4:
                Characters asCharacters = xMLEvent.asCharacters();
                String data = asCharacters.getData();
                if (asCharacters.isCData()) {
                    extendedXmlStreamWriter.writeCData(data);
                    return;
                } else {
                    extendedXmlStreamWriter.writeCharacters(data);
                    return;
                }
            case 5:
                extendedXmlStreamWriter.writeComment(((Comment) xMLEvent).getText());
                return;
            case 6:
            default:
                if (!(xMLEvent instanceof WritableXmlEvent)) {
                    throw new XMLStreamException("Don't know how to output event " + xMLEvent);
                }
                ((WritableXmlEvent) xMLEvent).writeUsing(extendedXmlStreamWriter);
                return;
            case 7:
                StartDocument startDocument = (StartDocument) xMLEvent;
                // With no encoding, only the version is written. The standalone flag is passed
                // only when an encoding is also set; otherwise it is dropped.
                if (!startDocument.encodingSet()) {
                    extendedXmlStreamWriter.writeStartDocument(startDocument.getVersion());
                    return;
                } else if (startDocument.standaloneSet()) {
                    extendedXmlStreamWriter.writeStartDocument(startDocument.getVersion(), startDocument.getCharacterEncodingScheme(), startDocument.isStandalone());
                    return;
                } else {
                    extendedXmlStreamWriter.writeStartDocument(startDocument.getCharacterEncodingScheme(), startDocument.getVersion());
                    return;
                }
            case 8:
                extendedXmlStreamWriter.writeEndDocument();
                return;
            case 9:
                extendedXmlStreamWriter.writeEntityRef(((EntityReference) xMLEvent).getName());
                return;
            case 10:
                Attribute attribute = (Attribute) xMLEvent;
                QName name2 = attribute.getName();
                extendedXmlStreamWriter.writeAttribute(name2.getPrefix(), name2.getNamespaceURI(), name2.getLocalPart(), attribute.getValue());
                return;
            case 11:
                extendedXmlStreamWriter.writeDTD(((DTD) xMLEvent).getDocumentTypeDeclaration());
                return;
            case 12:
                extendedXmlStreamWriter.writeCData(xMLEvent.asCharacters().getData());
                return;
            case 13:
                Namespace namespace = (Namespace) xMLEvent;
                extendedXmlStreamWriter.writeNamespace(namespace.getPrefix(), namespace.getNamespaceURI());
                return;
        }
    }

    /**
     * Logs a profile installer result code and stores it on the receiver. Codes 6 to 8 are
     * failures and are logged at error level with obj as the Throwable. Code 9 and unknown codes
     * log an empty message.
     */
    @Override
    public void onEvent(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.delegate).setResultCode(i);
    }

    @Override // javax.xml.stream.XMLEventWriter
    public void close() throws XMLStreamException {
        ((ExtendedXmlStreamWriter) this.delegate).close();
    }

    /**
     * Keeps running steps until one succeeds, or until a failed step supplies no next step and no
     * failure. The next step is queued at the front. IOExceptions are collected onto the first one
     * as suppressed exceptions and rethrown once shouldRetry returns false.
     */
    @Override
    public ResponseData drainResponse() {
        try {
            IOException firstException = null;
            while (!((Interceptor) this.delegate).call.canceled) {
                try {
                    BackupStep proceed = ((Interceptor) this.delegate).proceed();
                    if (!proceed.isSuccessful()) {
                        ConnectPlan resultPlan = proceed.getResultPlan();
                        if (resultPlan.next == null && resultPlan.failure == null) {
                            resultPlan = proceed.getDefaultPlan();
                        }
                        BackupStep backupStep = resultPlan.next;
                        Throwable failure = resultPlan.failure;
                        if (failure != null) {
                            throw failure;
                        }
                        if (backupStep != null) {
                            ((Interceptor) this.delegate).pending.addFirst(backupStep);
                            continue;
                        }
                    }
                    return proceed.getResult();
                } catch (IOException e) {
                    if (firstException == null) {
                        firstException = e;
                    } else {
                        SyncUrls.addSuppressed(firstException, e);
                    }
                    if (!((Interceptor) this.delegate).shouldRetry(null)) {
                        throw firstException;
                    }
                }
            }
            // Reached only when the call was canceled while steps were still running.
            Check.fail("Canceled");
            return null;
        } catch (Throwable thrown) {
            // Checked exceptions escape even though drainResponse declares none.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task source2) {
        Exception exception = source2.getException();
        if (exception == null) {
            if (source2.isCanceled()) {
                ((kotlinx.coroutines.CancellableContinuation) this.delegate).cancel(null);
                return;
            } else {
                ((kotlinx.coroutines.CancellableContinuation) this.delegate).resumeWith(source2.getResult());
                return;
            }
        }
        ((kotlinx.coroutines.CancellableContinuation) this.delegate).resumeWith(kotlin.ResultKt.createFailure(exception));
    }

    @Override // javax.xml.stream.XMLEventWriter
    public void flush() throws XMLStreamException {
        ((ExtendedXmlStreamWriter) this.delegate).flush();
    }

    @Override
    public Interceptor getCall() {
        return (Interceptor) this.delegate;
    }

    @Override // javax.xml.stream.XMLEventWriter
    public NamespaceContext getNamespaceContext() {
        return ((ExtendedXmlStreamWriter) this.delegate).getNamespaceContext();
    }

    @Override // javax.xml.stream.XMLEventWriter
    public String getPrefix(String str) throws XMLStreamException {
        return ((ExtendedXmlStreamWriter) this.delegate).getPrefix(str);
    }

    @Override
    public void onComplete() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Only settings_version 3 has a dedicated parser; every other version falls back to default
     * settings values.
     */
    public JsonModel parseSettings(JSONObject jSONObject) throws JSONException {
        JsonModelParser jsonModelParser;
        // getInt throws JSONException when the key is missing.
        int i = jSONObject.getInt("settings_version");
        if (i != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + i + ". Using default settings values.", null);
            jsonModelParser = new TypeDispatcher((byte) 24);
        } else {
            jsonModelParser = new SkillSelectHelper((byte) 1);
        }
        return jsonModelParser.parse((ChipCreator) this.delegate, jSONObject);
    }

    @Override // javax.xml.stream.XMLEventWriter
    public void setDefaultNamespace(String str) throws XMLStreamException {
        ((ExtendedXmlStreamWriter) this.delegate).setDefaultNamespace(str);
    }

    @Override // javax.xml.stream.XMLEventWriter
    public void setNamespaceContext(NamespaceContext namespaceContext) throws XMLStreamException {
        ((ExtendedXmlStreamWriter) this.delegate).setNamespaceContext(namespaceContext);
    }

    @Override // javax.xml.stream.XMLEventWriter
    public void setPrefix(String str, String str2) throws XMLStreamException {
        ((ExtendedXmlStreamWriter) this.delegate).setPrefix(str, str2);
    }

    /**
     * Fixed to type 17. The TaskItem is built only for its constructor's side effects and is not
     * kept.
     */
    public StandardGroupMapperLibraryCopy(SideSheetBehavior sideSheetBehavior) {
        this.type = (byte) 17;
        this.delegate = sideSheetBehavior;
        new TaskItem(this, (byte) 15);
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
