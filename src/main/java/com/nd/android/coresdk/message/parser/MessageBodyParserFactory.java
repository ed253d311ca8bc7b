/*
 * Builds a registry of message body parsers keyed by each parser's content type, then chooses one
 * by the subtype string of an incoming message to turn its content into a message body. The
 * constructor first registers the built-in parsers and then any extra parsers that
 * ServiceLoaderUtils finds for IBodyParser. Parsers with a null content type are logged and
 * skipped. parse looks up the subtype, falls back to the "unknown" key when no parser matches, and
 * returns null when the subtype is empty or no parser is found. The constructor is private, so
 * instances are created only from within this class.
 */
package com.nd.android.coresdk.message.parser;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.AbstractFactory;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.parser.impl.ControlBodyParser;
import com.nd.android.coresdk.message.parser.impl.StreamBodyParser;
import com.nd.android.coresdk.message.parser.impl.text.BurnTextBodyParser;
import com.nd.android.coresdk.message.parser.impl.text.DispatchEventBodyParser;
import com.nd.android.coresdk.message.parser.impl.text.ModuleEventBodyParser;
import com.nd.android.coresdk.message.parser.impl.text.RichBodyParser;
import com.nd.android.coresdk.message.parser.impl.text.SyncBodyParser;
import com.nd.android.coresdk.message.parser.impl.text.SystemBodyParser;
import com.nd.android.coresdk.message.parser.impl.text.TelBodyParser;
import com.nd.android.coresdk.message.parser.impl.text.TextBodyParser;
import com.nd.android.coresdk.message.parser.impl.text.UnknownBodyParser;
import com.nd.android.coresdk.message.parser.impl.xml.ArticleBodyParser;
import com.nd.android.coresdk.message.parser.impl.xml.AssociateBodyParser;
import com.nd.android.coresdk.message.parser.impl.xml.AudioBodyParser;
import com.nd.android.coresdk.message.parser.impl.xml.BoxBodyParser;
import com.nd.android.coresdk.message.parser.impl.xml.BurnAudioBodyParser;
import com.nd.android.coresdk.message.parser.impl.xml.BurnImageBodyParser;
import com.nd.android.coresdk.message.parser.impl.xml.BurnVideoBodyParser;
import com.nd.android.coresdk.message.parser.impl.xml.DirectoryBodyParser;
import com.nd.android.coresdk.message.parser.impl.xml.FileBodyParser;
import com.nd.android.coresdk.message.parser.impl.xml.FolderBodyParser;
import com.nd.android.coresdk.message.parser.impl.xml.ImageBodyParser;
import com.nd.android.coresdk.message.parser.impl.xml.LinkBodyParser;
import com.nd.android.coresdk.message.parser.impl.xml.SmileyBodyParser;
import com.nd.android.coresdk.message.parser.impl.xml.VideoBodyParser;
import com.nd.android.coresdk.message.parser.interfaces.IBodyParser;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

/**
 * 消息解析工厂类
 */
public class MessageBodyParserFactory extends AbstractFactory<String,IBodyParser> implements SingleInstantiatable{
    /**
     * Log tag, used when a parser reports a null content type.
     */
    private static final String TAG = "MessageBodyParserFactor";
    /**
     * Each register call keys the parser by its own getContentType value, so the order here
     * matters only if two parsers share a type, which the registration comment says is kept from
     * happening.
     */
    private MessageBodyParserFactory() {
        register(new ArticleBodyParser());
        register(new AssociateBodyParser());
        register(new AudioBodyParser());
        register(new BurnAudioBodyParser());
        register(new BoxBodyParser());
        register(new ControlBodyParser());
        register(new DispatchEventBodyParser());
        register(new FileBodyParser());
        register(new FolderBodyParser());
        register(new ImageBodyParser());
        register(new BurnImageBodyParser());
        register(new LinkBodyParser());
        register(new ModuleEventBodyParser());
        register(new RichBodyParser());
        register(new SmileyBodyParser());
        register(new StreamBodyParser());
        register(new SyncBodyParser());
        register(new SystemBodyParser());
        register(new TelBodyParser());
        register(new TextBodyParser());
        register(new BurnTextBodyParser());
        register(new UnknownBodyParser());
        register(new VideoBodyParser());
        register(new BurnVideoBodyParser());
        register(new DirectoryBodyParser());

        // Parsers found by service loading are registered after the built-in ones, which lets
        // other modules add content types without changing this list.
        Iterator<IBodyParser> iterator = ServiceLoaderUtils.getFromServiceLoader(IBodyParser.class).iterator();
        while (iterator.hasNext()) {
            register(iterator.next());
        }

        // Boolean.FALSE unboxes to false, so the print never runs; the block only holds a
        // reference to the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 注册消息类型解析器，业务上保证key不重复
    private void register(IBodyParser parser) {
        // A null parser is skipped without any log.
        if(parser != null){
            // A null content type cannot serve as a key, so the parser is logged by its class name
            // and left out of the registry.
            if(parser.getContentType()==null){
                Log.e(TAG, "getContentType return null from "+parser.getClass().getSimpleName());
            }
            else
    		    register(parser.getContentType(), parser);
        }
    }

    /**
     * 根据不同Subtype，返回不同的消息解析
     * @param subtype   从server传过来的subtype
     * @param content   消息内容
     * @return 解析出的消息体，无法解析时为null
     */
    public IMessageBody parse(String subtype, String content){
        // Null or empty subtypes return null at once, without trying the "unknown" fallback.
        if (TextUtils.isEmpty(subtype)) {
            return null;
        }
        IBodyParser parser =  get(subtype);
        if (parser == null) { // 如果想解析的消息类型找不到，则添加回退机制，否则都是找不到目标类型的异常
            // Any subtype that has no registered parser is handled by whatever parser sits under
            // the "unknown" key.
            parser = get("unknown");
        }
        // 回退后依然可能找不到解析器，这里判空
        return parser != null ? parser.parseBody(content) : null;
    }
    
}
